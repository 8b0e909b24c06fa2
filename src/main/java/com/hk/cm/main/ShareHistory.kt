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
                    val report = StringBuilder(text)
                    for (entry in activity.history) {
                        // A blank line separates entries; with no history only the text is shared.
                        report.append('\n').append('\n')
                        report.append(activity.getString(R.string.home_history_item_date)).append(" ").append(entry.date).append('\n')
                        report.append(activity.getString(R.string.home_history_item_rounds)).append(" ").append(entry.rounds).append('\n')
                        report.append(activity.getString(R.string.home_history_item_start)).append(" ").append(entry.startedAt).append('\n')
                        report.append(activity.getString(R.string.home_history_item_complete)).append(" ").append(entry.completedAt).append('\n')
                        report.append(activity.getString(R.string.home_history_item_marks)).append(" ").append(entry.score).append("%")
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, report.toString())
                }
                1 -> {
                    intent.type = "text/*"
                    // create list item csv
                    val report = StringBuilder()
                    report.append(activity.getString(R.string.home_history_item_date)).append(",")
                    report.append(activity.getString(R.string.home_history_item_rounds)).append(",")
                    report.append(activity.getString(R.string.home_history_item_start)).append(",")
                    report.append(activity.getString(R.string.home_history_item_complete)).append(",")
                    // Only the header carries "%"; data rows hold the bare score, as in
                    // "date,rounds,start,complete,score".
                    report.append(activity.getString(R.string.home_history_item_marks)).append("%")
                    for (entry in activity.history) {
                        // Each row begins with a newline, so the file has no trailing newline, and
                        // empty history leaves just the header.
                        report.append('\n').append(entry.date).append(",")
                        report.append(entry.rounds).append(",")
                        report.append(entry.startedAt).append(",")
                        report.append(entry.completedAt).append(",")
                        report.append(entry.score)
                    }
                    // save file to cache directory
                    val file = File(activity.externalCacheDir, "MyChantingReport.csv")
                    // The file name is fixed, so each share overwrites the previous report.
                    BufferedWriter(FileWriter(file.absoluteFile)).use { out -> out.write(report.toString()) }
                    // attach file to intent
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".provider", file))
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
                    val file = File(activity.externalCacheDir, "MyChantingReport.png")
                    // This overwrites any earlier image report.
                    // PNG is lossless, so the quality value has no effect.
                    FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                    // attach file to intent
                    intent.type = "image/*"
                    // The authority must match a FileProvider declared for this package, and the
                    // file must lie in one of its configured paths, or getUriForFile throws.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".provider", file))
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
