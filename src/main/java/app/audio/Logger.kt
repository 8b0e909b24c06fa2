package app.audio

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.NotificationCompat
import com.hk.cm.R
import com.hk.cm.other.LaunchActivity
import com.hk.cm.service.ReminderReceiver
import java.io.File
import java.io.FileNotFoundException
import java.util.Calendar

object Logger {
    private const val TAG = "SSSS-Logger"
    private const val REMINDER_CHANNEL_ID = "REMINDER_CHANNEL_ID"
    private const val MESSAGE_CHANNEL_ID = "MESSAGE_CHANNEL_ID"
    private const val REMINDER_NOTIF_ID = 2001

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logError(TAG, "openUrl: no app for $url")
        }
    }

    /**
     * The file path behind a picked audio Uri (file Uri, external-storage document, media document
     * or a media content Uri). Throws when the Uri leads to no readable file.
     */
    fun getFilePath(context: Context, uri: Uri): String {
        var path: String? = null
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            path = uri.path
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            val parts = DocumentsContract.getDocumentId(uri).split(":")
            if (uri.authority == "com.android.externalstorage.documents" && parts.size == 2 &&
                parts[0].equals("primary", true)
            ) {
                path = File(Environment.getExternalStorageDirectory(), parts[1]).path
            } else if (uri.authority == "com.android.providers.media.documents" && parts.size == 2) {
                path = queryDataColumn(
                    context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(parts[1])
                )
            }
        } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            path = queryDataColumn(context, uri, null, null)
        }
        val file = File(path ?: throw FileNotFoundException("No file path for $uri"))
        if (!file.canRead()) throw FileNotFoundException("Cannot read ${file.absolutePath}")
        return file.absolutePath
    }

    @Suppress("DEPRECATION")
    private fun queryDataColumn(
        context: Context, uri: Uri, selection: String?, args: Array<String>?
    ): String? {
        val column = MediaStore.Audio.Media.DATA
        context.contentResolver.query(uri, arrayOf(column), selection, args, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(column))
        }
        return null
    }

    /** A daily alarm at [time] ("HH:mm") firing ReminderReceiver; the "None" entry only cancels. */
    fun scheduleReminder(context: Context, time: String) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(context, ReminderReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        if (time == context.getString(R.string.reminder_time_none)) return
        val parts = time.trim().split(":")
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = parts[0].trim().toInt()
        calendar[Calendar.MINUTE] = parts[1].trim().toInt()
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1)
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent
        )
    }

    /** Posts data "title"/"body"; a tap opens LaunchActivity with the data's "url" as extra "url". */
    fun sendNotification(context: Context, data: Map<String, String>, isReminder: Boolean) {
        val channelId = if (isReminder) REMINDER_CHANNEL_ID else MESSAGE_CHANNEL_ID
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    channelId, if (isReminder) "Reminders" else "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        val notifId = if (isReminder) REMINDER_NOTIF_ID else (System.currentTimeMillis() % 1000000).toInt()
        val intent = Intent(context, LaunchActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("url", data["url"])
        val pendingIntent = PendingIntent.getActivity(
            context, notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notif_small)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setStyle(NotificationCompat.BigTextStyle().bigText(data["body"]))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(notifId, notification)
    }
}
