/*
 * Plays short alert sounds, drives the vibrator and records from the microphone so callers can
 * poll its loudness. The vibrator and the default shared preferences are looked up once in the
 * constructor. The player and recorder are created on each play or startRecording call and kept in
 * fields, so releasePlayer and stopRecording act on whatever instance the latest call left there.
 * Errors from preparing and starting playback or recording are caught and dropped; startRecording
 * reports failure only through its result.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import java.io.File;

import app.settings.AppSettings;
import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class AlertFeedback {
    private Context context;
    private MediaPlayer player;
    private MediaRecorder recorder;
    /**
     * Can be null when the VibratorManager service is missing, so every vibration method here
     * checks it before use.
     */
    private final Vibrator vibrator;
    private SharedPreferences prefs;

    public AlertFeedback(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // From Android 12 (S) the default vibrator comes from VibratorManager; older releases use
        // the deprecated VIBRATOR_SERVICE lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = (VibratorManager) this.context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            this.vibrator = vibratorManager != null ? vibratorManager.getDefaultVibrator() : null;
        } else {
            this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Plays the alert sound stored under alertsound, or the bundled alertsound resource when the
     * preference or prefs object is absent.
     */
    public final void playAlertSound() {
        this.player = new MediaPlayer();
        SharedPreferences sharedPreferences = this.prefs;
        String alertSound = (sharedPreferences != null) ? sharedPreferences.getString("alertsound", "android.resource://com.hk.cm/raw/alertsound") : null;
        if (alertSound == null) alertSound = "android.resource://com.hk.cm/raw/alertsound";
        // The stored string is tested as a file path. Only when a file exists at that path is the
        // string parsed as the URI. Any other value, including the default resource URI, which is
        // not an existing file path, plays the bundled resource.
        File file = new File(alertSound);
        Uri uri = file.exists() ? Uri.parse(alertSound) : Uri.parse("android.resource://com.hk.cm/raw/alertsound");
        // A failure in setDataSource, prepare or start is ignored, and the unstarted player stays
        // in the field.
        try {
            this.player.setDataSource(this.context, uri);
            this.player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            this.player.prepare();
            this.player.start();
        } catch (Exception unused) {
        }
    }

    /**
     * Plays only when isalert108 is on: it defaults to true, and is false when prefs is null. When
     * the current round count equals the target, the target sound replaces alert108. For example,
     * rounds 16 with target 16 plays target, and 15 plays alert108.
     */
    public final void playAlert108Sound() {
        Uri uri;
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null ? sharedPreferences.getBoolean("isalert108", true) : false) {
            this.player = new MediaPlayer();
            if (AppSettings.INSTANCE.getRounds() == AppSettings.INSTANCE.getTargetRounds()) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/target");
            } else {
                uri = Uri.parse("android.resource://com.hk.cm/raw/alert108");
            }
            try {
                this.player.setDataSource(this.context, uri);
                this.player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                this.player.prepare();
                this.player.start();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Returns the recorder's peak amplitude since the previous call, or 1.0 when no recorder is
     * held.
     */
    public final double getAmplitude() {
        return this.recorder != null ? this.recorder.getMaxAmplitude() : 1.0;
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    /**
     * Configures a fresh recorder in the order MediaRecorder requires: source, then format, then
     * encoder and output file, then prepare. If prepare or start throws, the recorder is released
     * and nulled, so getAmplitude and stopRecording see no recorder, and false is returned.
     */
    public final boolean startRecording() {
        boolean started = true;
        // The Context constructor exists from Android 12; below that the no-argument constructor
        // is used.
        this.recorder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? new MediaRecorder(this.context) : new MediaRecorder();
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        File externalCacheDir = this.context.getExternalCacheDir();
        this.recorder.setOutputFile((externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null) + "/mm_audio.3gp");
        try {
            this.recorder.prepare();
            this.recorder.start();
        } catch (Exception unused) {
            this.recorder.release();
            this.recorder = null;
            started = false;
        }
        return started;
    }

    /**
     * Does nothing when no recorder is held. Any exception while stopping is ignored.
     */
    public final void stopRecording() {
        try {
            if (this.recorder != null) {
                this.recorder.stop();
                this.recorder.reset();
                this.recorder.release();
                this.recorder = null;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Resets before releasing and then nulls the field, so a second call does nothing.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.reset();
            this.player.release();
            this.player = null;
        }
    }

    public final void cancelVibration() {
        if (this.vibrator != null) this.vibrator.cancel();
    }

    /**
     * Gives one 200 ms buzz at default strength, but only when bead vibration is enabled in
     * AppSettings and alreadyVibrated is false.
     */
    public final void vibrate(boolean alreadyVibrated) {
        try {
            if (!AppSettings.INSTANCE.isBeadVibrationEnabled() || alreadyVibrated) return;
            // VibrationEffect exists from API 26 (O); older releases use the deprecated duration
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (this.vibrator != null)
                    this.vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                if (this.vibrator != null) this.vibrator.vibrate(200L);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Timings alternate off and on, starting with an off delay: wait 0 ms, buzz 500, pause 500,
     * buzz 1000, pause 1000. Repeat index 1 loops from the first 500 ms buzz, so the pattern runs
     * until cancelVibration.
     */
    public final void vibratePattern() {
        long[] pattern = {0L, 500L, 500L, 1000L, 1000L};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.vibrator != null)
                this.vibrator.vibrate(VibrationEffect.createWaveform(pattern, 1 /*repeat index*/));
        } else {
            if (this.vibrator != null)
                this.vibrator.vibrate(pattern, 1 /*repeat index*/);
        }
    }

    /**
     * Reads isvibrate108 and treats a null prefs as enabled. When enabled, it also calls
     * HapticHelper's vibrate with the context before returning the flag, so calling it has a side
     * effect.
     */
    public final boolean isVibrationEnabled() {
        SharedPreferences sharedPreferences = this.prefs;
        boolean vibrationEnabled = sharedPreferences == null || sharedPreferences.getBoolean("isvibrate108", true);
        if (vibrationEnabled)
            HapticHelper.INSTANCE.vibrate(this.context);
        return vibrationEnabled;
    }
}
