package com.hk.cm.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.FileProvider
import com.hk.cm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter

/**
 * Share history
 *
 * @param shareType share type (0: plain text, 1: csv file, 2: image)
 * @param intent intent
 * @param text share text
 * @param activity activity
 */
@Suppress("BlockingMethodInNonBlockingContext")
class ShareHistory(private val shareType: Int, private val intent: Intent, private val text: String, private val activity: MainActivity) {

    /** invoke action */
    suspend operator fun invoke() {
        // Any exception, including a zero-width or zero-height content view rejected by
        // createBitmap, ends the share with an error dialog and opens no chooser.
        try {
            when (shareType) {
                0 -> {
                    intent.type = "text/plain"
                    // create list item text
                    val st = StringBuilder(text)
                    for (h in activity.history) {
                        // A blank line separates entries; with no history only the text is shared.
                        st.append('\n').append('\n')
                        st.append(activity.getString(R.string.home_history_item_date)).append(" ").append(h.date).append('\n')
                        st.append(activity.getString(R.string.home_history_item_rounds)).append(" ").append(h.rounds).append('\n')
                        st.append(activity.getString(R.string.home_history_item_start)).append(" ").append(h.startedAt).append('\n')
                        st.append(activity.getString(R.string.home_history_item_complete)).append(" ").append(h.completedAt).append('\n')
                        st.append(activity.getString(R.string.home_history_item_marks)).append(" ").append(h.score).append("%")
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, st.toString())
                }
                1 -> {
                    intent.type = "text/*"
                    // create list item csv
                    val st = StringBuilder()
                    st.append(activity.getString(R.string.home_history_item_date)).append(",")
                    st.append(activity.getString(R.string.home_history_item_rounds)).append(",")
                    st.append(activity.getString(R.string.home_history_item_start)).append(",")
                    st.append(activity.getString(R.string.home_history_item_complete)).append(",")
                    // Only the header carries "%"; data rows hold the bare score, as in
                    // "date,rounds,start,complete,score".
                    st.append(activity.getString(R.string.home_history_item_marks)).append("%")
                    for (h in activity.history) {
                        // Each row begins with a newline, so the file has no trailing newline, and
                        // empty history leaves just the header.
                        st.append('\n').append(h.date).append(",")
                        st.append(h.rounds).append(",")
                        st.append(h.startedAt).append(",")
                        st.append(h.completedAt).append(",")
                        st.append(h.score)
                    }
                    // save file to cache directory
                    val f = File(activity.externalCacheDir, "MyChantingReport.csv")
                    // The file name is fixed, so each share overwrites the previous report.
                    BufferedWriter(FileWriter(f.absoluteFile)).use { out -> out.write(st.toString()) }
                    // attach file to intent
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".provider", f))
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                }
                2 -> {
                    // create bitmap screen capture
                    val bitmap = Bitmap.createBitmap(
                        activity.binding.historyLayout.content.width, activity.binding.historyLayout.content.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    activity.binding.historyLayout.content.draw(canvas)
                    // save bitmap to cache directory
                    val f = File(activity.externalCacheDir, "MyChantingReport.png")
                    // This overwrites any earlier image report.
                    // PNG is lossless, so the quality value has no effect.
                    FileOutputStream(f).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                    // attach file to intent
                    intent.type = "image/*"
                    // The authority must match a FileProvider declared for this package, and the
                    // file must lie in one of its configured paths, or getUriForFile throws.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".provider", f))
                    intent.putExtra(Intent.EXTRA_TEXT, text)
                }
            }
            // open share intent
            withContext(Dispatchers.Main) {
                ShareHistoryCoroutine(activity, intent).run()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { activity.showErrorDialog(R.string.home_history_share_failed_msg) }
        }
    }

}
