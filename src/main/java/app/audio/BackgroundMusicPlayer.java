package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

import app.settings.AppSettings;
import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundMusicPlayer {
    private Context context;
    private MediaPlayer player;
    private MediaPlayer loopPlayer;
    private SharedPreferences prefs;
    private float volume;

    private final String[] backgroundUris = new String[]{
            "android.resource://com.hk.cm/raw/bg_vrindavan",
            "android.resource://com.hk.cm/raw/bg_flute",
            "android.resource://com.hk.cm/raw/bg_hk",
            "android.resource://com.hk.cm/raw/bg_temple_bell",
            "android.resource://com.hk.cm/raw/bg_conch_shell"};

    public BackgroundMusicPlayer(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public final Integer currentPosition() {
        MediaPlayer mediaPlayer = this.player;
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : null;
    }

    public final float getVolume() {
        return this.volume;
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    public final void startLoop() {
        try {
            if (this.loopPlayer == null) this.loopPlayer = new MediaPlayer();
            Context context = this.context;
            if (context != null) {
                MediaPlayer mediaPlayer = this.loopPlayer;
                if (mediaPlayer != null)
                    mediaPlayer.reset();
                MediaPlayer mediaPlayer2 = this.loopPlayer;
                if (mediaPlayer2 != null)
                    mediaPlayer2.setDataSource(context, Uri.parse(this.backgroundUris[AppSettings.INSTANCE.getSelectedBgSound()]));
                MediaPlayer mediaPlayer3 = this.loopPlayer;
                if (mediaPlayer3 != null)
                    mediaPlayer3.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                MediaPlayer mediaPlayer4 = this.loopPlayer;
                if (mediaPlayer4 != null)
                    mediaPlayer4.prepare();
                MediaPlayer mediaPlayer5 = this.loopPlayer;
                if (mediaPlayer5 != null)
                    mediaPlayer5.setLooping(true);
                MediaPlayer mediaPlayer6 = this.loopPlayer;
                if (mediaPlayer6 != null)
                    mediaPlayer6.start();
            }
        } catch (Exception unused) {
        }
    }

    public final void playSelectedSound(float sound, boolean isSelected) {
        Uri uri = null;
        String defaultSound;
        if (this.player == null) this.player = new MediaPlayer();
        if (isSelected) {
            this.volume = sound;
            boolean avoid = false;
            if (sound == 1f) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/spsound1");
            } else if (sound == 2f) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/spsound2");
            } else if (sound == 3f) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/spsound3");
            } else if (sound == 4f) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/spsound4");
            } else if (sound == 5f) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/spsound5");
            } else if (sound == 6f) {
                avoid = true;
            }
            if (avoid) {
                SharedPreferences sharedPreferences = this.prefs;
                if (sharedPreferences == null || (defaultSound = sharedPreferences.getString("othersound", "android.resource://com.hk.cm/raw/spsound6")) == null)
                    defaultSound = "android.resource://com.hk.cm/raw/spsound6";
                File file = new File(defaultSound);
                if (file.exists()) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = Uri.parse("android.resource://com.hk.cm/raw/spsound6");
                }
            }
        } else {
            this.volume = 0f;
            SharedPreferences sharedPreferences2 = this.prefs;
            if (sharedPreferences2 == null || (defaultSound = sharedPreferences2.getString("ptsound", "android.resource://com.hk.cm/raw/ptsound")) == null)
                defaultSound = "android.resource://com.hk.cm/raw/ptsound";
            File file = new File(defaultSound);
            if (!file.exists()) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/ptsound");
            } else {
                uri = Uri.fromFile(file);
            }
        }
        try {
            Context context = this.context;
            if (context != null && uri != null) {
                MediaPlayer mediaPlayer = this.player;
                if (mediaPlayer != null) mediaPlayer.setDataSource(context, uri);
                MediaPlayer mediaPlayer2 = this.player;
                if (mediaPlayer2 != null)
                    mediaPlayer2.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                MediaPlayer mediaPlayer3 = this.player;
                if (mediaPlayer3 != null) mediaPlayer3.prepare();
                MediaPlayer mediaPlayer4 = this.player;
                if (mediaPlayer4 != null) mediaPlayer4.start();
            }
        } catch (Exception unused) {
        }
    }

    public final void stopPlayer() {
        MediaPlayer mediaPlayer2 = this.player;
        if (mediaPlayer2 != null) mediaPlayer2.stop();
        MediaPlayer mediaPlayer3 = this.player;
        if (mediaPlayer3 != null) mediaPlayer3.reset();
    }

    public final void releaseLoop() {
        MediaPlayer mediaPlayer = this.loopPlayer;
        if (mediaPlayer != null) mediaPlayer.reset();
        MediaPlayer mediaPlayer2 = this.loopPlayer;
        if (mediaPlayer2 != null) mediaPlayer2.release();
        this.loopPlayer = null;
    }

    public final void releasePlayer() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) mediaPlayer.reset();
        MediaPlayer mediaPlayer2 = this.player;
        if (mediaPlayer2 != null) mediaPlayer2.release();
        this.player = null;
    }
}
