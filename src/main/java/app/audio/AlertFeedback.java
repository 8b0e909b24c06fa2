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
    private final Vibrator vibrator;
    private SharedPreferences prefs;

    public AlertFeedback(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = (VibratorManager) this.context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            this.vibrator = vibratorManager != null ? vibratorManager.getDefaultVibrator() : null;
        } else {
            this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public final void playAlertSound() {
        this.player = new MediaPlayer();
        SharedPreferences sharedPreferences = this.prefs;
        String alertSound = (sharedPreferences != null) ? sharedPreferences.getString("alertsound", "android.resource://com.hk.cm/raw/alertsound") : null;
        if (alertSound == null) alertSound = "android.resource://com.hk.cm/raw/alertsound";
        File file = new File(alertSound);
        Uri uri = file.exists() ? Uri.parse(alertSound) : Uri.parse("android.resource://com.hk.cm/raw/alertsound");
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) mediaPlayer.setDataSource(this.context, uri);
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null)
                mediaPlayer2.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            MediaPlayer mediaPlayer3 = this.player;
            if (mediaPlayer3 != null) mediaPlayer3.prepare();
            MediaPlayer mediaPlayer4 = this.player;
            if (mediaPlayer4 != null) mediaPlayer4.start();
        } catch (Exception unused) {
        }
    }

    public final void playAlert108Sound() {
        Uri uri;
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null ? sharedPreferences.getBoolean("isalert108", true) : false) {
            this.player = new MediaPlayer();
            AppSettings appSettings = AppSettings.INSTANCE;
            if (appSettings.getRounds() == appSettings.getTargetRounds()) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/target");
            } else {
                uri = Uri.parse("android.resource://com.hk.cm/raw/alert108");
            }
            try {
                MediaPlayer mediaPlayer = this.player;
                if (mediaPlayer != null) mediaPlayer.setDataSource(this.context, uri);
                MediaPlayer mediaPlayer2 = this.player;
                if (mediaPlayer2 != null)
                    mediaPlayer2.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                MediaPlayer mediaPlayer3 = this.player;
                if (mediaPlayer3 != null) mediaPlayer3.prepare();
                MediaPlayer mediaPlayer4 = this.player;
                if (mediaPlayer4 != null) mediaPlayer4.start();
            } catch (Exception unused) {
            }
        }
    }

    public final double getAmplitude() {
        MediaRecorder mediaRecorder = this.recorder;
        double maxAmplitude = mediaRecorder != null && mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 1.0;
        return maxAmplitude;
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    public final boolean startRecording() {
        boolean started = true;
        this.recorder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? new MediaRecorder(this.context) : new MediaRecorder();
        MediaRecorder mediaRecorder = this.recorder;
        mediaRecorder.setAudioSource(1);
        MediaRecorder mediaRecorder3 = this.recorder;
        if (mediaRecorder3 != null) mediaRecorder3.setOutputFormat(0);
        MediaRecorder mediaRecorder4 = this.recorder;
        if (mediaRecorder4 != null) mediaRecorder4.setAudioEncoder(0);
        MediaRecorder mediaRecorder5 = this.recorder;
        if (mediaRecorder5 != null) {
            File externalCacheDir = this.context.getExternalCacheDir();
            mediaRecorder5.setOutputFile((externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null) + "/mm_audio.3gp");
        }
        try {
            MediaRecorder mediaRecorder6 = this.recorder;
            if (mediaRecorder6 != null) mediaRecorder6.prepare();
            MediaRecorder mediaRecorder7 = this.recorder;
            if (mediaRecorder7 != null) mediaRecorder7.start();
        } catch (Exception unused) {
            MediaRecorder mediaRecorder8 = this.recorder;
            if (mediaRecorder8 != null) mediaRecorder8.release();
            this.recorder = null;
            started = false;
        }
        return started;
    }

    public final void stopRecording() {
        try {
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                if (mediaRecorder != null) mediaRecorder.stop();
                MediaRecorder mediaRecorder2 = this.recorder;
                if (mediaRecorder2 != null) mediaRecorder2.reset();
                MediaRecorder mediaRecorder3 = this.recorder;
                if (mediaRecorder3 != null) mediaRecorder3.release();
                this.recorder = null;
            }
        } catch (Exception unused) {
        }
    }

    public final void releasePlayer() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            if (mediaPlayer != null) mediaPlayer.reset();
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) mediaPlayer2.release();
            this.player = null;
        }
    }

    public final void cancelVibration() {
        Vibrator vibrator = this.vibrator;
        if (vibrator != null) vibrator.cancel();
    }

    public final void vibrate(boolean playSound) {
        try {
            if (!AppSettings.INSTANCE.isBeadVibrationEnabled() || playSound) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Vibrator vibrator = this.vibrator;
                if (vibrator != null)
                    vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                Vibrator vibrator2 = this.vibrator;
                if (vibrator2 != null) vibrator2.vibrate(200L);
            }
        } catch (Exception unused) {
        }
    }

    public final void vibratePattern() {
        long[] pattern = {0L, 500L, 500L, 1000L, 1000L};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Vibrator vibrator = this.vibrator;
            if (vibrator != null)
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 1 /*repeat index*/));
        } else {
            Vibrator vibrator2 = this.vibrator;
            if (vibrator2 != null)
                vibrator2.vibrate(pattern, 1 /*repeat index*/);
        }
    }

    public final boolean isVibrationEnabled() {
        SharedPreferences sharedPreferences = this.prefs;
        boolean vibrationEnabled = sharedPreferences == null || sharedPreferences.getBoolean("isvibrate108", true);
        if (vibrationEnabled)
            HapticHelper.INSTANCE.vibrate(this.context);
        return vibrationEnabled;
    }
}
