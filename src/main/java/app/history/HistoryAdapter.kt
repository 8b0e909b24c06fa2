package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hk.cm.R

class HistoryAdapter(private val context: Context, private val history: List<HistoryData>) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.historyDate)
        val rounds: TextView = view.findViewById(R.id.historyRounds)
        val start: TextView = view.findViewById(R.id.historyStart)
        val complete: TextView = view.findViewById(R.id.historyComplete)
        val score: TextView = view.findViewById(R.id.historyScore)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = history[position]
        holder.date.text = context.getString(R.string.home_history_item_date) + " " + item.date
        holder.rounds.text = context.getString(R.string.home_history_item_rounds) + " " + (item.rounds ?: 0)
        holder.start.text = context.getString(R.string.home_history_item_start) + " " + (item.startedAt ?: "")
        holder.complete.text = context.getString(R.string.home_history_item_complete) + " " + (item.completedAt ?: "")
        holder.score.text = context.getString(R.string.home_history_item_marks) + " " + item.score + "%"
    }

    override fun getItemCount(): Int = history.size
}
