package com.hk.cm.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.view.KeyEvent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.settings.AppSettings.bgSoundButtonRes
import app.settings.AppSettings.lastRecordSeconds
import app.settings.AppSettings.timerMillis
import app.settings.AppSettings.timeIntervalMs
import app.settings.AppSettings.quietSamples
import app.settings.AppSettings.isChanting
import app.settings.AppSettings.homeLabelRes
import app.settings.AppSettings.isAutoTimerLap
import app.settings.AppSettings.isOtherSoundDefault
import app.settings.AppSettings.isMonitoring
import app.settings.AppSettings.isSleepAlertOn
import app.settings.AppSettings.isBgSoundPlaying
import app.settings.AppSettings.isTimerRunning
import app.settings.AppSettings.isPtPlaying
import app.settings.AppSettings.isCountOnVolumeKey
import app.settings.AppSettings.isHistoryAutoUpdate
import app.settings.AppSettings.isVibrationEnabled
import app.settings.AppSettings.isSleepMonitor
import app.settings.AppSettings.isPtPlayEnabled
import app.settings.AppSettings.isAutoBeadCount
import app.settings.AppSettings.isPtSoundDefault
import app.settings.AppSettings.isAutoBeadCountSp
import app.settings.AppSettings.isAlertSoundEnabled
import app.settings.AppSettings.hookButtonEvent
import app.settings.AppSettings.avgAmp
import app.settings.AppSettings.rounds
import app.settings.AppSettings.targetRounds
import app.settings.AppSettings.beads
import app.settings.AppSettings.chantButtonRes
import app.settings.AppSettings.monitorButtonRes
import app.settings.AppSettings.chantSpeed
import app.settings.AppSettings.timerBaseMillis
import app.settings.AppSettings.loudSamples
import app.settings.AppSettings.halfAvgAmp
import app.settings.AppSettings.timerStartedAtMillis
import app.settings.AppSettings.sleepQuietSamples
import app.audio.AlertFeedback
import app.audio.BackgroundMusicPlayer
import app.audio.Logger
import com.hk.cm.R
import com.hk.cm.app.MMDatabase
import com.hk.cm.main.MainActivity
import app.history.HistoryData
import androidx.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FGService : Service(), MediaPlayer.OnCompletionListener {

    /**
     * A missing extra reads as -1 and matches neither state.
     */
    private var scoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
            when (state) {
                AudioManager.SCO_AUDIO_STATE_CONNECTED -> handleScoState(true)
                AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> handleScoState(false)
            }
        }
    }

    // SCO audio state changes are not acted upon
    private fun handleScoState(isConnected: Boolean) {
    }

    private var prefs: SharedPreferences? = null

    /**
     * Capped at 192 lines by addRecord.
     */
    private var records: ArrayList<String>? = null
    private val binder: IBinder = LocalBinder()

    private val beadsChanged = MutableLiveData<Boolean>()

    private val messageChanged = MutableLiveData<Boolean>()

    private val soundLevel = MutableLiveData<Int>()
    private val timerTick = MutableLiveData<Boolean>()

    private val recordsUpdated = MutableLiveData<Boolean>()

    private val warningMessage = MutableLiveData<Int>()

    private val chantButtonState = MutableLiveData<Boolean>()
    private val bgSoundButtonState = MutableLiveData<Boolean>()

    private val sleepButtonState = MutableLiveData<Boolean>()
    private val historyUpdated = MutableLiveData<Boolean>()

    private var sleepAlertPlayer: AlertFeedback? = null
    private var audioPlayer: BackgroundMusicPlayer? = null
    private var monitorHandler: Handler? = null
    private var beatHandler: Handler? = null
    private var monitorRunnable: Runnable? = null
    private var timerRunnable: Runnable? = null
    private var beatRunnable: Runnable? = null
    private var timerHandler: Handler? = null
    private var audioManager: AudioManager? = null
    private var mediaSession: MediaSession? = null

    private var audioFocusRequest: AudioFocusRequest? = null
    private val focusLock = Any()
    private var wasChanting = false
    private var wasBgSoundPlaying = false
    private var wasMonitoring = false

    private var bgSoundIntent: PendingIntent? = null
    private var chantIntent: PendingIntent? = null
    private var monitorIntent: PendingIntent? = null

    private var notifBuilder: NotificationCompat.Builder? = null
    private var notifViews: RemoteViews? = null
    private var notifManager: NotificationManager? = null

    /**
     * RemoteViews is rebuilt on every refresh, so the click intents are set again each time; they
     * are null until buildNotification creates them. For example, 3 rounds and 7 beads show
     * "03:007", and 3,725,000 ms shows "1:02:05".
     */
    private val updateNotificationContent: () -> Unit = {
        notifViews = RemoteViews(packageName, R.layout.custom_media_notif)

        notifViews!!.setOnClickPendingIntent(R.id.notif_bg_sound_btn, bgSoundIntent)
        notifViews!!.setOnClickPendingIntent(R.id.notif_chant_btn, chantIntent)
        notifViews!!.setOnClickPendingIntent(R.id.notif_monitor_btn, monitorIntent)

        val beadsText = String.format(Locale.US, "%02d:%03d", rounds, beads)

        val elapsedMillis: Long = timerMillis
        val timeText: String = String.format(
            Locale.US,
            "%01d:%02d:%02d",
            elapsedMillis / 3600000,
            elapsedMillis / 60000 % 60,
            elapsedMillis / 1000 % 60
        )

        notifViews!!.setTextViewText(R.id.notif_title, "${this.getString(R.string.notif_beads_title)} - $beadsText")
        notifViews!!.setTextViewText(R.id.notif_text,  "${this.getString(R.string.notif_timer_title)} - $timeText")
    }

    /**
     * All PendingIntents share request code 999 but carry different actions, so they stay
     * distinct. FLAG_IMMUTABLE is added from Android 12, where a mutability flag is required. The
     * play icons set here are replaced by updateNotification from the current state.
     */
    private val buildNotification: () -> Unit = {
        notifManager = applicationContext
            .getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(this, MainActivity::class.java)

        val pendingIntent = PendingIntent.getActivity(this, 999, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        // From Android O a notification shows only on an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notifManager!!.createNotificationChannel(NotificationChannel("NOTIF_CHANNEL_CHANT_ID",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))

        notifBuilder = NotificationCompat.Builder(this, "NOTIF_CHANNEL_CHANT_ID")

        notifBuilder!!.setContentIntent(pendingIntent)

        bgSoundIntent = PendingIntent.getService(this, 999,
            Intent("ACTION_NOTIF_BG_SOUND", null, this, FGService::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        chantIntent = PendingIntent.getService(this, 999,
            Intent("ACTION_NOTIF_CHANT", null, this, FGService::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        monitorIntent = PendingIntent.getService(this, 999,
            Intent("ACTION_NOTIF_MONITOR", null, this, FGService::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        updateNotificationContent()

        notifViews!!.setImageViewResource(R.id.notif_bg_sound_btn, R.drawable.ic_notif_play)
        notifViews!!.setImageViewResource(R.id.notif_chant_btn,  R.drawable.ic_notif_play)
        notifViews!!.setImageViewResource(R.id.notif_monitor_btn,  R.drawable.ic_notif_play)

        notifBuilder!!.setSmallIcon(R.drawable.ic_notif_small)

        notifBuilder!!.setColor(ContextCompat.getColor(this, R.color.colorPrimary))
        notifBuilder!!.setPriority(NotificationCompat.PRIORITY_HIGH)
        notifBuilder!!.setOngoing(true)
        notifBuilder!!.setOnlyAlertOnce(true)
        notifBuilder!!.setVibrate(longArrayOf(0L, 200L))
        notifBuilder!!.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notifBuilder!!.setCustomContentView(notifViews)
    }

    // Samples the sound level every 100 ms for bead counting and sleep detection
    private val startMonitorLoop: () -> Unit = {
        sleepQuietSamples = 0
        loudSamples = 0
        quietSamples = 0

        monitorRunnable = object : Runnable {
            override fun run() {

                // Amplitude is divided by 80 and truncated. With no player the level is fixed at
                // 1. The same value feeds soundLevel observers and both detectors.
                val level = if (sleepAlertPlayer != null) (sleepAlertPlayer!!.amplitude / 80).toInt() else 1
                soundLevel.value = level

                // While sampling, loudSamples counts samples above halfAvgAmp and
                // quietSamples counts the quiet samples after them. On the fourth quiet
                // sample in a row (counter at 3), a bead is counted if at least 21 loud samples
                // (about 2.1 s) built up, and the loud count is reset. The counter then stays at
                // 4, so one quiet gap yields at most one bead. Any loud sample sets it back to 0.
                // Quiet gaps of three samples or fewer keep the loud count.
                if (isAutoBeadCount) {
                    if (level > halfAvgAmp) loudSamples++

                    if (level <= halfAvgAmp && quietSamples <= 3) {
                        if (quietSamples == 3) {
                            if (loudSamples >= 21) incrementBead()
                            loudSamples = 0
                        }
                        quietSamples++
                    }
                    else if (level <= halfAvgAmp && quietSamples == 4) quietSamples = 4
                    else quietSamples = 0
                }

                if (isSleepMonitor) {
                    // sleepQuietSamples counts consecutive samples below avgAmp, so
                    // sleepQuietSamples * 100 is the quiet time in ms. With timeIntervalMs at its
                    // default of 5000, 50 quiet samples (5 s) raise the alert through action 5.
                    // isSleepAlertOn then blocks repeats until the alert is paused. A pause resets
                    // sleepQuietSamples, so the alert comes back only after another full quiet
                    // interval.
                    if (level < avgAmp) sleepQuietSamples++ else sleepQuietSamples = 0

                    if (!isSleepAlertOn && (sleepQuietSamples * 100 >= timeIntervalMs)) {
                        dispatchAction(5)
                    }
                }

                // Reposts itself every 100 ms. Only stopMonitoring's removeCallbacks ends it, and
                // it keeps running even when neither isAutoBeadCount nor isSleepMonitor is set.
                monitorHandler?.postDelayed(this, 100)
            }
        }
        monitorHandler?.postDelayed(monitorRunnable!!, 100)
    }

    // Maps the playback position of the current sound to a status label while chanting
    private val startBeatLoop: () -> Unit = {

        beatRunnable = object : Runnable {
            override fun run() {
                // The loop keeps rescheduling while isChanting is false; it only skips the
                // label update.
                if (isChanting) {
                    try {
                        // With no player the position falls back to 3 ms, which lands in the first
                        // band of every table.
                        val currentPos: Int = audioPlayer?.currentPosition() ?: 3
                        // The player's selected sound picks the threshold table, and the position
                        // in ms picks the label. For example, at 1.0 a position of 3000 ms gives 2,
                        // and at 3.0 the same position gives 3. Value 0.0 produces negative codes
                        // only with isPtSoundDefault, and 6.0 produces codes only with
                        // isOtherSoundDefault. A null or any other value leaves the label as it is.
                        val sound: Float? = audioPlayer?.selectedSound

                        if (sound == 0.0f) {
                            if (isPtSoundDefault) {
                                when {
                                    currentPos <= 1600 -> setStatusText(-1)
                                    currentPos <= 3400 -> setStatusText(-2)
                                    currentPos <= 5400 -> setStatusText(-3)
                                    currentPos <= 6300 -> setStatusText(-4)
                                    else -> setStatusText(-5)
                                }
                            }
                        } else if (sound == 1.0f) {
                            when {
                                currentPos <= 2100 -> setStatusText(1)
                                currentPos <= 4100 -> setStatusText(2)
                                currentPos <= 6400 -> setStatusText(3)
                                else -> setStatusText(4)
                            }
                        } else if (sound == 2.0f) {
                            when {
                                currentPos <= 1200 -> setStatusText(1)
                                currentPos <= 2200 -> setStatusText(2)
                                currentPos <= 3500 -> setStatusText(3)
                                else -> setStatusText(4)
                            }
                        } else if (sound == 3.0f) {
                            when {
                                currentPos <= 1000 -> setStatusText(1)
                                currentPos <= 2000 -> setStatusText(2)
                                currentPos <= 3100 -> setStatusText(3)
                                else -> setStatusText(4)
                            }
                        } else if (sound == 4.0f) {
                            when {
                                currentPos <= 1000 -> setStatusText(1)
                                currentPos <= 1900 -> setStatusText(2)
                                currentPos <= 2900 -> setStatusText(3)
                                else -> setStatusText(4)
                            }
                        } else if (sound == 5.0f) {
                            when {
                                currentPos <= 800 -> setStatusText(1)
                                currentPos <= 1600 -> setStatusText(2)
                                currentPos <= 2600 -> setStatusText(3)
                                else -> setStatusText(4)
                            }
                        } else if (sound == 6.0f && isOtherSoundDefault) {
                            when {
                                currentPos <= 3600 -> setStatusText(1)
                                currentPos <= 7300 -> setStatusText(2)
                                currentPos <= 11000 -> setStatusText(3)
                                else -> setStatusText(4)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

                beatHandler?.postDelayed(this, 100)
            }
        }
        beatHandler?.postDelayed(beatRunnable!!, 100)
    }

    /**
     * Runs at every start and in onCreate. It also reactivates the media session so media buttons
     * keep arriving.
     */
    private val requestAudioFocus: () -> Unit = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusListener)
                .build()
            // The request is kept so onDestroy abandons the same one. Before API 26 the listener
            // itself identifies the request.
            audioManager?.requestAudioFocus(audioFocusRequest!!)
        } else {
            audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        mediaSession?.isActive = true
    }

    /**
     * A transient loss records what was running so a later gain can restart it. Full loss and
     * ducking both clear those flags and stop everything.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                Logger.d(TAG, "AUDIOFOCUS_LOSS")
                updateFocusState(false)
                dispatchAction(6)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Logger.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                // updateFocusState must run before dispatchAction(6), because stopping clears
                // isChanting, isBgSoundPlaying and isMonitoring, which it reads.
                updateFocusState(true)
                dispatchAction(6)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Logger.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                updateFocusState(false)
                dispatchAction(6)
            }

            // Each remembered activity is restarted through its toggle action. The flags are then
            // cleared so a repeated gain does not toggle anything off again.
            AudioManager.AUDIOFOCUS_GAIN -> {
                Logger.d(TAG, "AUDIOFOCUS_GAIN")
                if (wasChanting) dispatchAction(1)
                if (wasBgSoundPlaying) dispatchAction(2)
                if (wasMonitoring) dispatchAction(4)
                updateFocusState(false)
                mediaSession?.isActive = true
            }
        }
    }

    /**
     * false clears all three flags; true copies whether each activity is currently running.
     */
    private fun updateFocusState(isTransient: Boolean) {
        synchronized(focusLock) {
            wasChanting = isTransient && isChanting
            wasBgSoundPlaying = isTransient && isBgSoundPlaying
            wasMonitoring = isTransient && isMonitoring
        }
    }

    private fun setStatusText(code: Int) {
        when (code) {
            -5 -> homeLabelRes = R.string.home_pm5
            -4 -> homeLabelRes = R.string.home_pm4
            -3 -> homeLabelRes = R.string.home_pm3
            -2 -> homeLabelRes = R.string.home_pm2
            -1 -> homeLabelRes = R.string.home_pm1
            0 -> homeLabelRes = R.string.home_pm
            1 -> homeLabelRes = R.string.home_hk1
            2 -> homeLabelRes = R.string.home_hk2
            3 -> homeLabelRes = R.string.home_hk3
            4 -> homeLabelRes = R.string.home_hk4
        }
        messageChanged.value = true
    }

    private val startBgSound: () -> Unit = {
        try {
            requestAudioFocus()

            bgSoundButtonRes = R.string.btn_stop
            bgSoundButtonState.value = true

            // isTimerRunning is true while the timer runs, so a second activity does not restart it
            // and reset timerStartedAtMillis.
            if (!isTimerRunning)
                startTimer()

            isBgSoundPlaying = true

            audioPlayer?.startLoop()
        } catch (e: Exception) {
        }
    }

    /**
     * The notification is built once, lazily. Id 999 matches updateNotification, so later
     * refreshes replace this one.
     */
    private fun startForegroundService() {
        try {
            if (notifManager == null || notifViews == null || notifBuilder == null)
                buildNotification()

            startForeground(999, notifBuilder?.build())
        } catch (e: Exception) {
            Logger.d(TAG, "startForegroundService: " + e.message)
        }
    }

    /**
     * isChanting is set before playing because the label loop and stopChanting read it. At the
     * start of a round (beads 0) with hints on, a one-shot 0.0 sound plays first, and the main
     * sound starts only when it completes.
     */
    private val startChanting: () -> Unit = {
        try {
            requestAudioFocus()

            chantButtonRes = R.string.btn_stop
            chantButtonState.value = true

            isChanting = true

            if (!isTimerRunning)
                startTimer()

            if (beads == 0 && isPtPlayEnabled) {
                audioPlayer?.playSelectedSound(0.0f, false)

                if (beatRunnable != null && beatHandler != null) beatHandler!!.postDelayed(beatRunnable!!, 100)
                else startBeatLoop()

                audioPlayer?.player?.setOnCompletionListener {
                    audioPlayer?.stopPlayer()
                    playChantSound()
                }
            } else {
                playChantSound()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * isSleepAlertOn marks the alert as sounding. isAlertSoundEnabled (pref "issound") plays the
     * alert sound, and isVibrationEnabled (pref "isvibrate") runs the vibration pattern. When the
     * alert sound completes, action 5 finds isSleepAlertOn set and pauses it, so one playback ends
     * the alert.
     */
    private val startSleepAlert: () -> Unit = {
        try {
            monitorButtonRes = R.string.btn_resume
            sleepButtonState.value = true

            isSleepAlertOn = true

            if (sleepAlertPlayer != null) {
                if (isAlertSoundEnabled && isVibrationEnabled) {
                    sleepAlertPlayer!!.playAlertSound()
                    sleepAlertPlayer!!.vibratePattern()
                } else if (isAlertSoundEnabled) {
                    sleepAlertPlayer!!.playAlertSound()
                } else if (isVibrationEnabled) {
                    sleepAlertPlayer!!.vibratePattern()
                }
            }

            sleepAlertPlayer?.player?.setOnCompletionListener {
                dispatchAction(5)
            }
        } catch (e: Exception) {
            Logger.d(TAG, "startSleepAlert: " + e.message)
        }
    }

    /**
     * State changes only when recording starts. Otherwise a warning is posted and nothing else is
     * set.
     */
    private val startMonitoring: () -> Unit = {
        try {
            requestAudioFocus()

            if (sleepAlertPlayer != null) {
                if (sleepAlertPlayer!!.startRecording()) {

                    isMonitoring = true
                    monitorButtonRes = R.string.btn_stop
                    sleepButtonState.value = true

                    if (!isTimerRunning)
                        startTimer()

                    startMonitorLoop()
                } else {
                    warningMessage.value = R.string.home_monitor_record_warn_msg
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ignored unless isChanting is set. Rate 6.0 without isOtherSoundDefault stops the label loop
     * and resets the label to 1; other rates resume or start it.
     */
    fun setRate(newValue: Float) {
        if (isChanting) {
            audioPlayer?.stopPlayer()
            isPtPlaying = false
            chantSpeed = newValue

            audioPlayer?.playSelectedSound(newValue, true)

            if (newValue == 6.0f && !isOtherSoundDefault)
                stopBeatLoop()
            else if (beatRunnable != null && beatHandler != null) beatHandler!!.postDelayed(beatRunnable!!, 100)
            else startBeatLoop()
        }
    }

    /**
     * Does nothing unless isBgSoundPlaying is set. The timer keeps running while the isChanting
     * activity still runs.
     */
    private val stopBgSound: () -> Unit = {
        if (isBgSoundPlaying) {
            isBgSoundPlaying = false

            bgSoundButtonRes = R.string.btn_start
            bgSoundButtonState.value = true

            if (!isChanting) stopTimer()

            audioPlayer?.releaseLoop()
        }
    }

    private val stopForegroundService: () -> Unit = {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }

            stopSelf()
        } catch (e: Exception) {
            Logger.d(TAG, "stopForegroundService: " + e.message)
        }
    }

    /**
     * Also resets the label to 1.
     */
    private val stopBeatLoop: () -> Unit = {
        if (beatRunnable != null) beatHandler?.removeCallbacks(beatRunnable!!)

        setStatusText(1)
    }

    /**
     * Does nothing unless isChanting is set. The timer keeps running while isBgSoundPlaying still
     * holds.
     */
    private val stopChanting: () -> Unit = {

        if (isChanting) {
            chantButtonRes = R.string.btn_chant
            chantButtonState.value = true

            isChanting = false
            isPtPlaying = false

            if (!isBgSoundPlaying) stopTimer()

            audioPlayer?.releasePlayer()

            stopBeatLoop()
        }
    }

    /**
     * Monitoring keeps running after a pause, so the button returns to the stop label, not the
     * monitor label.
     */
    private val pauseSleepAlert: () -> Unit = {
        if (isSleepAlertOn) {
            monitorButtonRes = R.string.btn_stop
            sleepButtonState.value = true

            isSleepAlertOn = false
            sleepQuietSamples = 0

            sleepAlertPlayer?.releasePlayer()
            sleepAlertPlayer?.cancelVibration()
        }
    }

    private val stopMonitoring: () -> Unit = {
        if (isMonitoring) {
            monitorButtonRes = R.string.btn_monitor
            sleepButtonState.value = true

            isMonitoring = false
            sleepAlertPlayer?.stopRecording()

            if (monitorRunnable != null) monitorHandler?.removeCallbacks(monitorRunnable!!)

            stopTimer()
        }
    }

    /**
     * Folds the elapsed time into timerBaseMillis so the next startTimer continues from it.
     */
    fun pauseTimer() {
        isTimerRunning = false

        if (timerRunnable != null) timerHandler?.removeCallbacks(timerRunnable!!)

        timerBaseMillis = timerMillis
    }

    /**
     * isTimerRunning marks the timer as running. Elapsed time is now minus timerStartedAtMillis
     * plus timerBaseMillis: with 60,000 saved and 5 s passed, timerMillis is 65,000. The
     * notification is refreshed only on ticks where the seconds part is 0, about once a minute.
     */
    fun startTimer() {
        isTimerRunning = true
        timerStartedAtMillis = System.currentTimeMillis()

        timerRunnable = object : Runnable {
            override fun run() {
                timerMillis = System.currentTimeMillis() - timerStartedAtMillis + timerBaseMillis

                timerTick.value = true

                if (timerMillis / 1000 % 60 == 0L) {
                    updateNotification()
                }

                timerHandler?.postDelayed(this, 1000)
            }
        }
        timerHandler?.postDelayed(timerRunnable!!, 1000)
    }

    private val stopTimer: () -> Unit = {
        isTimerRunning = false

        timerBaseMillis = timerMillis

        if (timerRunnable != null) timerHandler?.removeCallbacks(timerRunnable!!)
    }

    /**
     * 1 toggles the isChanting activity and 2 toggles the isBgSoundPlaying one. 3 restarts the
     * isBgSoundPlaying one only if it is running. 4 silences a sounding alert; otherwise it stops
     * monitoring, or else stops the others and starts monitoring. 5 toggles the alert, and 6 stops
     * everything. Starting through 1 or 2 stops monitoring but not the other sound, so 1 and 2 can
     * run together. Every code, unknown ones included, ends with a notification refresh.
     */
    fun dispatchAction(action: Int) {
        when (action) {
            1 -> {
                if (isChanting) stopChanting()
                else {
                    pauseSleepAlert()
                    stopMonitoring()
                    startChanting()
                }
            }

            2 -> {
                if (isBgSoundPlaying) stopBgSound()
                else {
                    pauseSleepAlert()
                    stopMonitoring()
                    startBgSound()
                }
            }

            3 -> {
                if (isBgSoundPlaying) {
                    stopBgSound()
                    startBgSound()
                }
            }

            4 -> {
                if (isSleepAlertOn) pauseSleepAlert()
                else if (isMonitoring) {
                    pauseSleepAlert()
                    stopMonitoring()
                }
                else {
                    stopChanting()
                    stopBgSound()
                    startMonitoring()
                }
            }

            5 -> {
                if (isSleepAlertOn) pauseSleepAlert()
                else startSleepAlert()
            }

            6 -> {
                stopChanting()
                stopBgSound()
                pauseSleepAlert()
                stopMonitoring()
            }
        }

        updateNotification()
    }

    /**
     * One round is 108 beads: rounds 4 with beads 107 becomes rounds 5 with beads 0. Rounds wrap
     * from 192 back to 1, never to 0. vibrate() is called on every bead, with true only on a round
     * boundary when isVibrationEnabled.
     */
    fun incrementBead() {
        var vibrate = false

        beads++

        if (beads == 108) {
            rounds++
            beads = 0

            if (rounds > 192) rounds = 1

            if (sleepAlertPlayer != null) vibrate = sleepAlertPlayer!!.isVibrationEnabled
            sleepAlertPlayer?.playAlert108Sound()

            if (isAutoTimerLap) addRecord()
        }

        beadsChanged.value = true

        sleepAlertPlayer?.vibrate(vibrate)

        updateNotification()
        autoUpdateHistory()
    }

    /**
     * lapSeconds is the seconds since the previous record. For example, a timer at 1,500,000 ms
     * with lastRecordSeconds 900 gives 600 s, written as "10:00". If the timer was reset below
     * lastRecordSeconds, the difference is negative and the whole timer value is used instead. The
     * list keeps at most 192 lines, dropping the oldest first.
     */
    fun addRecord() {
        var lapSeconds = timerMillis / 1000
        lapSeconds -= lastRecordSeconds
        if (lapSeconds < 0) lapSeconds = timerMillis / 1000

        lastRecordSeconds = timerMillis / 1000

        if ((records?.size ?: 0) == 192) records?.removeAt(0)

        records?.let {
            it.add(
                String.format(
                    Locale.getDefault(), "#%02d\t\t%02d:%02d:%02d\t\t%02d:%02d",
                    it.size + 1, timerMillis / 1000 / 3600,
                    timerMillis / 1000 / 60 % 60, timerMillis / 1000 % 60,
                    lapSeconds / 60, lapSeconds % 60
                )
            )
        }
        recordsUpdated.value = true
    }

    /**
     * Runs only with isHistoryAutoUpdate. The first bead from zero (rounds 0, beads 1) stamps the
     * start time. Reaching targetRounds rounds stamps the completion time. Any other round boundary
     * only updates rounds. The date is taken before the coroutine starts, so the row is keyed by
     * the day of the bead.
     */
    private val autoUpdateHistory: () -> Unit = {

        if (isHistoryAutoUpdate) {
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

            var startTime: String? = null
            var completeTime: String? = null

            var shouldUpdate = false

            if (rounds == 0 && beads == 1) {
                startTime = SimpleDateFormat("HH:mm", Locale.US).format(Date())
                shouldUpdate = true
            } else if (rounds == targetRounds && beads == 0) {
                completeTime = SimpleDateFormat("HH:mm", Locale.US).format(Date())
                shouldUpdate = true
            } else if (beads == 0) {
                shouldUpdate = true
            }

            if (shouldUpdate) {
                val finalStartTime = startTime
                val finalCompleteTime = completeTime

                CoroutineScope(Dispatchers.Main).launch {
                    val historyDao = MMDatabase.getDatabase(applicationContext).historyDao

                    // An existing row for the day is reused, so earlier start and completion times
                    // survive. A new row starts with empty times and 0 rounds; rounds are then
                    // overwritten with the current count.
                    val history = historyDao.findByDate(currentDate) ?: HistoryData(
                        currentDate,
                        "",
                        "",
                        0
                    )

                    finalStartTime?.let { history.startedAt = it }
                    finalCompleteTime?.let { history.completedAt = it }
                    history.rounds = rounds

                    historyDao.insert(history)

                    historyUpdated.value = true
                }
            }
        }
    }

    private val setupMediaSession: () -> Unit = {
        mediaSession = MediaSession(this, "MMMediaSession")
        mediaSession!!.setCallback(object : MediaSession.Callback() {
            override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
                val keyEvent: KeyEvent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    mediaButtonIntent.getParcelableExtra(
                        Intent.EXTRA_KEY_EVENT,
                        KeyEvent::class.java
                    )
                else mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)

                Logger.d(TAG, "onMediaButtonEvent Received keyEvent: $keyEvent")

                // Only key-down events act, so one press toggles once. Key-up and missing events
                // go to the default handling.
                if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) {
                    return super.onMediaButtonEvent(mediaButtonIntent)
                }

                when (keyEvent.keyCode) {
                    // Every listed key, next and previous included, does the same toggle and is
                    // consumed.
                    KeyEvent.KEYCODE_MEDIA_PLAY,
                    KeyEvent.KEYCODE_MEDIA_PAUSE,
                    KeyEvent.KEYCODE_HEADSETHOOK,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        this@FGService.togglePlayback()
                        return true
                    }
                }

                return super.onMediaButtonEvent(mediaButtonIntent)
            }
        })

        val state = PlaybackState.Builder()
            .setActions(
                PlaybackState.ACTION_PLAY or
                        PlaybackState.ACTION_PAUSE or
                        PlaybackState.ACTION_STOP or
                        PlaybackState.ACTION_PLAY_PAUSE or
                        PlaybackState.ACTION_SKIP_TO_NEXT or
                        PlaybackState.ACTION_SKIP_TO_PREVIOUS
            )
            .build()

        mediaSession?.setPlaybackState(state)
        mediaSession?.isActive = true
    }

    fun updateNotification() {
        try {
            updateNotificationContent()

            if (isBgSoundPlaying) notifViews?.setImageViewResource(R.id.notif_bg_sound_btn, R.drawable.ic_notif_pause)
            else notifViews?.setImageViewResource(R.id.notif_bg_sound_btn, R.drawable.ic_notif_play)

            if (isChanting) notifViews?.setImageViewResource(R.id.notif_chant_btn, R.drawable.ic_notif_pause)
            else notifViews?.setImageViewResource(R.id.notif_chant_btn, R.drawable.ic_notif_play)

            if (isSleepAlertOn) notifViews?.setImageViewResource(R.id.notif_monitor_btn, R.drawable.ic_notif_pause_blue)
            else if (isMonitoring) notifViews?.setImageViewResource(R.id.notif_monitor_btn, R.drawable.ic_notif_pause)
            else notifViews?.setImageViewResource(R.id.notif_monitor_btn, R.drawable.ic_notif_play)

            notifBuilder?.setCustomContentView(notifViews)

            notifManager?.notify(999, notifBuilder?.build())

        } catch (e: Exception) {
            Logger.d(TAG, "updateNotification: " + e.message)
        }
    }

    fun getRecordsUpdated(): MutableLiveData<Boolean> {
        return recordsUpdated
    }

    fun getHistoryUpdated(): MutableLiveData<Boolean> {
        return historyUpdated
    }

    /**
     * hookButtonEvent comes from "hookbtnevent" (default 1): 1 counts a bead, 2 sends action 1, and
     * 3 sends action 4. Other values do nothing.
     */
    fun togglePlayback() {

        when(hookButtonEvent) {
            1 -> incrementBead()
            2 -> dispatchAction(1)
            3 -> dispatchAction(4)
        }
    }

    /**
     * A bead is counted per completed playback only with isAutoBeadCountSp. On a round boundary
     * with hints on while isChanting holds, the 0.0 sound plays once. isPtPlaying keeps the main
     * sound from restarting below until that sound completes.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        if (isAutoBeadCountSp) {
            incrementBead()

            if (beads == 0 && isPtPlayEnabled && isChanting) {
                isPtPlaying = true

                audioPlayer?.stopPlayer()

                audioPlayer?.playSelectedSound(0.0f, false)

                audioPlayer?.player?.setOnCompletionListener {
                    audioPlayer?.stopPlayer()

                    isPtPlaying = false

                    playChantSound()
                }
            }
        }

        // Playback is restarted by hand from 0, so each pass fires onCompletion again and counts
        // one more bead.
        if (!isPtPlaying) {
            audioPlayer?.player?.seekTo(0)
            audioPlayer?.player?.start()
        }
    }

    /**
     * The main sound plays at the current chantSpeed, and the label loop runs unless the chantSpeed
     * is 6.0 without isOtherSoundDefault. postDelayed yields null only when beatHandler is null,
     * which falls back to startBeatLoop. This service becomes the completion listener, so
     * onCompletion drives counting.
     */
    private val playChantSound: () -> Unit = {
        audioPlayer?.playSelectedSound(chantSpeed, true)

        if (audioPlayer != null && (chantSpeed != 6.0f || isOtherSoundDefault)) {
            if (beatRunnable != null) {
                if (beatHandler?.postDelayed(beatRunnable!!, 100) == null) startBeatLoop()
            } else {
                startBeatLoop()
            }
        }

        audioPlayer?.player?.setOnCompletionListener(this)
    }

    /**
     * Foreground starts before the players and recorder are created.
     */
    public override fun onCreate() {
        super.onCreate()
        Logger.d(TAG, "onCreate called")

        startForegroundService()

        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        sleepAlertPlayer = AlertFeedback(this)
        audioPlayer = BackgroundMusicPlayer(this)

        records = ArrayList()

        // All loops post to the main looper, which setting LiveData.value requires.
        monitorHandler = Handler(mainLooper)
        timerHandler = Handler(mainLooper)
        beatHandler = Handler(mainLooper)

        isPtPlayEnabled = prefs?.getBoolean("isplaypt", true) ?: true
        isVibrationEnabled = prefs?.getBoolean("isvibrate", true) ?: true
        isCountOnVolumeKey = prefs?.getBoolean("iscountonvolumekey", false) ?: false
        isAlertSoundEnabled = prefs?.getBoolean("issound", true) ?: true
        hookButtonEvent = prefs?.getInt("hookbtnevent", 1) ?: 1

        // The timer resumes from the saved value. timerMillis starts equal to it, so the first
        // display shows the saved time.
        timerBaseMillis = prefs?.getLong("timervalue", 0L) ?: 0L
        timerMillis = timerBaseMillis
        timerTick.value = true

        rounds = prefs?.getInt("rounds", 0) ?: 0
        beads = prefs?.getInt("beads", 0) ?: 0
        beadsChanged.value = true

        // Quiet time in ms before the sleep alert fires; the default is 5000.
        timeIntervalMs = prefs?.getInt("timeinterval", 5000) ?: 5000

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        requestAudioFocus()

        registerReceiver(scoReceiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))

        setupMediaSession()
    }

    /**
     * Counts and timer are saved first, then action 6 stops everything. The notification is
     * cancelled near the end.
     */
    public override fun onDestroy() {
        Logger.d(TAG, "onDestroy called")

        try {
            prefs?.edit()?.putInt("rounds", rounds)?.putInt("beads", beads)?.apply()
            prefs?.edit()?.putLong("timervalue", timerMillis)?.apply()

            dispatchAction(6)

            if (beatRunnable != null) beatHandler?.removeCallbacks(beatRunnable!!)

            isTimerRunning = false

            if (timerRunnable != null) timerHandler?.removeCallbacks(timerRunnable!!)

            unregisterReceiver(scoReceiver)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest != null) audioManager?.abandonAudioFocusRequest(
                    audioFocusRequest!!
                )
            } else {
                audioManager?.abandonAudioFocus(focusListener)
            }

            mediaSession?.release()

            notifManager?.cancelAll()

        } catch (e: Exception) {
            Logger.d(TAG, "onDestroy: " + e.message)
        }

        super.onDestroy()
    }

    /**
     * beadsChanged is set after any notification action so observers redraw.
     */
    private fun handleAction(action: String) {
        when (action) {
            "ACTION_NOTIF_BG_SOUND" -> dispatchAction(2)
            "ACTION_NOTIF_CHANT" -> dispatchAction(1)
            "ACTION_NOTIF_MONITOR" -> dispatchAction(4)
        }
        beadsChanged.value = true
    }

    /**
     * Both keys default to true. With "isresettimer", records are cleared and timer and record
     * observers are notified. With "isresetbeads", only beadsChanged is signalled. The counters
     * themselves are not changed here.
     */
    private val resetBeadsAndTimer: () -> Unit = {
        if (prefs?.getBoolean("isresettimer", true) == true) {
            records?.clear()
            timerTick.value = true
            recordsUpdated.value = true
        }

        if (prefs?.getBoolean("isresetbeads", true) == true) {
            beadsChanged.value = true
        }
        updateNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                "ACTION_NOTIF_MONITOR" -> handleAction("ACTION_NOTIF_MONITOR")
                "ACTION_NOTIF_CHANT" -> handleAction("ACTION_NOTIF_CHANT")
                "ACTION_NOTIF_BG_SOUND" -> handleAction("ACTION_NOTIF_BG_SOUND")
                "ACTION_EXIT" -> stopForegroundService()
                "ACTION_STOP_FG_SERVICE" -> stopForegroundService()
                "ACTION_START_FG_SERVICE" -> startForegroundService()
                "ACTION_RESET_BEADS_TIMER" -> resetBeadsAndTimer()
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the check
        // above skips.
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.d(TAG, "onUnbind called")
        return super.onUnbind(intent)
    }


    fun getBeadsChanged(): MutableLiveData<Boolean> {
        return beadsChanged
    }

    fun getChantButtonState(): MutableLiveData<Boolean> {
        return chantButtonState
    }

    fun getMessageChanged(): MutableLiveData<Boolean> {
        return messageChanged
    }

    fun getWarningMessage(): MutableLiveData<Int> {
        return warningMessage
    }

    fun getMediaSession(): MediaSession? {
        return mediaSession
    }

    fun getTimerTick(): MutableLiveData<Boolean> {
        return timerTick
    }

    fun getRecords(): ArrayList<String>? {
        return records
    }

    fun getSoundLevel(): MutableLiveData<Int> {
        return soundLevel
    }

    fun getSleepButtonState(): MutableLiveData<Boolean> {
        return sleepButtonState
    }

    fun getBgSoundButtonState(): MutableLiveData<Boolean> {
        return bgSoundButtonState
    }

    fun getSleepAlertPlayer(): AlertFeedback? {
        return sleepAlertPlayer
    }

    //Class used for the client Binder.
    inner class LocalBinder : Binder() {
        fun getService(): FGService {
            // Return this instance so clients can call public methods.
            return this@FGService
        }
    }

    companion object {
        private val TAG = "SSSS-" + FGService::class.java.simpleName
    }
}
