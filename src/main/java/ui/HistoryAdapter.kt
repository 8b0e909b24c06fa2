package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hk.cm.R

class HistoryAdapter(private val records: ArrayList<String>) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lapText: TextView = view.findViewById(R.id.lapText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lap, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.lapText.text = records[position]
    }

    override fun getItemCount(): Int = records.size
}
