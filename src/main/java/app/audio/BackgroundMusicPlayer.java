/*
 * Manages two separate MediaPlayers. One plays a looping background track, picked from a fixed
 * list by the AppSettings index. The other plays one-shot sounds: a numbered selectable sound or a
 * default sound, where sound 6 and the default can come from a user file path in shared
 * preferences. The one-shot player is created lazily and reused across calls, and stopPlayer
 * returns it to idle. releaseLoop and releasePlayer free each player and clear its field, so later
 * calls build new ones. Playback errors are caught and dropped.
 */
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
    /**
     * Holds the last sound number passed with isSelected true, or 0 after the default sound is
     * requested.
     */
    private float selectedSound;

    /**
     * Indexed by AppSettings.getSelectedBgSound(). An index outside 0 to 4 throws inside
     * startLoop's try and is ignored, so no loop plays.
     */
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

    /**
     * Returns the playback position in milliseconds, or null when no one-shot player exists.
     */
    public final Integer currentPosition() {
        return this.player != null ? this.player.getCurrentPosition() : null;
    }

    public final float getSelectedSound() {
        return this.selectedSound;
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    /**
     * The reused loop player is reset before each new data source so it is back in the idle state.
     * Looping is set after prepare, and the track repeats until releaseLoop.
     */
    public final void startLoop() {
        try {
            if (this.loopPlayer == null) this.loopPlayer = new MediaPlayer();
            Context context = this.context;
            if (context != null) {
                this.loopPlayer.reset();
                this.loopPlayer.setDataSource(context, Uri.parse(this.backgroundUris[AppSettings.INSTANCE.getSelectedBgSound()]));
                this.loopPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                this.loopPlayer.prepare();
                this.loopPlayer.setLooping(true);
                this.loopPlayer.start();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * With isSelected, values 1 to 5 map to bundled spsound resources and 6 to the othersound
     * file. Any other value leaves uri null, so nothing plays. Without isSelected, the ptsound
     * file or resource is used and selectedSound goes back to 0. Comparison is exact, so 2.5f
     * matches no sound.
     */
    public final void playSelectedSound(float sound, boolean isSelected) {
        Uri uri = null;
        String soundPath;
        if (this.player == null) this.player = new MediaPlayer();
        if (isSelected) {
            this.selectedSound = sound;
            boolean useOtherSound = false;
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
                useOtherSound = true;
            }
            if (useOtherSound) {
                SharedPreferences sharedPreferences = this.prefs;
                // A null prefs or stored value falls back to the spsound6 resource URI. That URI
                // is not an existing file path, so the check below plays the same resource.
                if (sharedPreferences == null || (soundPath = sharedPreferences.getString("othersound", "android.resource://com.hk.cm/raw/spsound6")) == null)
                    soundPath = "android.resource://com.hk.cm/raw/spsound6";
                File file = new File(soundPath);
                if (file.exists()) {
                    uri = Uri.fromFile(file);
                } else {
                    uri = Uri.parse("android.resource://com.hk.cm/raw/spsound6");
                }
            }
        } else {
            this.selectedSound = 0f;
            SharedPreferences sharedPreferences = this.prefs;
            if (sharedPreferences == null || (soundPath = sharedPreferences.getString("ptsound", "android.resource://com.hk.cm/raw/ptsound")) == null)
                soundPath = "android.resource://com.hk.cm/raw/ptsound";
            File file = new File(soundPath);
            if (!file.exists()) {
                uri = Uri.parse("android.resource://com.hk.cm/raw/ptsound");
            } else {
                uri = Uri.fromFile(file);
            }
        }
        try {
            Context context = this.context;
            // uri is null only for an unmatched sound number, and then the player is left
            // untouched.
            if (context != null && uri != null) {
                this.player.setDataSource(context, uri);
                this.player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                this.player.prepare();
                this.player.start();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Stop then reset returns the kept player to idle so the next playSelectedSound can set a new
     * source; the instance is not freed.
     */
    public final void stopPlayer() {
        if (this.player != null) {
            this.player.stop();
            this.player.reset();
        }
    }

    /**
     * Clears the field even when it was already null, so the next startLoop builds a new player.
     */
    public final void releaseLoop() {
        if (this.loopPlayer != null) {
            this.loopPlayer.reset();
            this.loopPlayer.release();
        }
        this.loopPlayer = null;
    }

    /**
     * Frees the one-shot player, so the next playSelectedSound creates a new one.
     */
    public final void releasePlayer() {
        if (this.player != null) {
            this.player.reset();
            this.player.release();
        }
        this.player = null;
    }
}
