/*
 * Drives the app's sound features through Robolectric: chanting with the recorded voice, the
 * background sound loop, the sleep monitor and the alert feedback switches. A shadowed
 * MediaRecorder reports a fixed microphone amplitude, and a create listener collects each
 * MediaPlayer so tests can check the newest one's data source and state. Before each test,
 * quietStart resets the shared static state (the player list, the Mic level and history auto
 * update) and grants the notification, microphone and Bluetooth permissions. Time moves only when
 * the main looper is advanced, so each assertion's timing is the sum of the advance calls before
 * it.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.slider.Slider;
import com.hk.cm.main.MainActivity;
import com.hk.cm.other.SettingsActivity;
import com.hk.cm.service.FGService;

import app.settings.AppSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Chant with SP, background sound, sleep monitor, and the alert feedback switches. */
@Config(shadows = SoundTest.Mic.class)
public class SoundTest extends AppTest {
	/** The microphone: every recorder reports this amplitude. */
	@Implements(MediaRecorder.class)
	public static class Mic extends ShadowMediaRecorder {
		/**
		 * Static so that a test can set it once and every shadowed recorder instance reads the
		 * same value.
		 */
		static int level;

		@Implementation
		protected int getMaxAmplitude() {
			return level;
		}
	}

	/** Every MediaPlayer the app creates, oldest first; each sound plays 4 s. */
	static final List<MediaPlayer> players = new ArrayList<>();

	/**
	 * Static fields outlive a single test in the same JVM, so the player list and the mic level
	 * are reset here.
	 */
	@Before
	public void quietStart() {
		prefs.edit().putBoolean("ishistoryautoupdate", false).apply();
		// Switched off in both the stored preferences and the AppSettings singleton so that the
		// two agree.
		AppSettings.INSTANCE.setHistoryAutoUpdate(false);
		players.clear();
		// The listener fires on each MediaPlayer construction, so the list stays in creation order
		// and last() is the newest player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Every source reports 4000 ms, and the advance amounts in the tests are counted against
		// this; for example, the pranam sound ends at 4000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4000, 0));
		shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
		// Silence by default, so the sleep monitor sees no sound unless a test raises the level.
		Mic.level = 0;
	}

	static void advance(long ms) {
		// Runs each looper task that falls due within ms and moves the clock forward, so
		// consecutive calls add up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Lets posted work such as dialogs and setting updates finish before the caller asserts.
		idle();
	}

	static void dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	/** Asserts the player is playing the bundled raw sound. */
	void assertPlays(String raw, MediaPlayer player) {
		// Both sides go through DataSource.toDataSource, so the expected value has the same form
		// the shadow stored; raw doubles as the failure message.
		assertEquals(raw, DataSource.toDataSource(app, Uri.parse("android.resource://com.hk.cm/raw/" + raw)),
				shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	static MediaPlayer last() {
		// Throws if no player has been created yet.
		return players.get(players.size() - 1);
	}

	/** At a round's start the pranam sound plays first, then the chant at the slider's speed; the label follows
	 * the position, each finished playback counts a bead once auto count is confirmed, and the button stops it. */
	@Test
	public void chantPlaysPranamThenChantAndCountsEachPlayback() {
		// With auto count stored as off, clicking the switch raises a confirmation that the
		// positive button accepts.
		prefs.edit().putInt("chantspstate", 2).putBoolean("isautocountsp", false).apply();
		startService();
		MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.autoBeadCountSP);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("isautocountsp", false));

		click(main, R.id.chantWithSP);
		MediaPlayer chant = last();
		assertPlays("ptsound", chant);
		assertEquals(main.getString(R.string.btn_stop), text(main, R.id.chantWithSP));
		advance(200);
		assertEquals(main.getString(R.string.home_pm1), text(main, R.id.chantHK));

		// At 4100 ms the 4000 ms pranam has ended, and the same player now holds the chant sound
		// for state 2.
		advance(3900);
		assertPlays("spsound2", chant);
		advance(1500);
		assertEquals(main.getString(R.string.home_hk2), text(main, R.id.chantHK));
		assertEquals("000:000", text(main, R.id.beadTxt));
		// The first chant playback ends at 8100 ms, so at 8200 ms one bead has been counted and
		// the player is still STARTED for the next pass.
		advance(2600);
		assertEquals("000:001", text(main, R.id.beadTxt));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(chant).getState());

		click(main, R.id.chantWithSP);
		// Stopping releases the player, which leaves it in END rather than STOPPED.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(chant).getState());
		assertEquals(main.getString(R.string.btn_chant), text(main, R.id.chantWithSP));
	}

	/** The slider (1-5) and "other" (6) switch the running chant's sound and are stored; a finished round
	 * plays the pranam sound before the chant resumes. */
	@Test
	public void speedAndOtherSoundSwitchTheChantAndARoundStartsWithPranam() {
		prefs.edit().putInt("chantspstate", 4).apply();
		startService();
		MainActivity main = launch(MainActivity.class, null);
		// Set directly in the settings, so few beads are counted before the round ends.
		AppSettings.INSTANCE.setBeads(5);
		click(main, R.id.chantWithSP);
		MediaPlayer chant = last();
		assertPlays("spsound4", chant);

		((Slider) main.findViewById(R.id.slider)).setValue(5f);
		assertPlays("spsound5", chant);
		assertEquals(5, prefs.getInt("chantspstate", 0));
		click(main, R.id.chantWithOther);
		assertPlays("spsound6", chant);
		assertEquals(6, prefs.getInt("chantspstate", 0));
		assertFalse(main.findViewById(R.id.slider).isEnabled());

		// At 107 beads, the playback that ends at 4100 ms rolls the counter over to round 1, bead
		// 0, and the pranam sound plays again.
		AppSettings.INSTANCE.setBeads(107);
		advance(4100);
		assertEquals("001:000", text(main, R.id.beadTxt));
		assertPlays("ptsound", chant);
		advance(4000);
		assertPlays("spsound6", chant);
	}

	/** The picked loop plays looping, picking another while it plays swaps it, and the button stops it. */
	@Test
	public void backgroundSoundPlaysThePickedLoopAndStops() {
		startService();
		MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.bgSoundDropDown);
		// Entry 3 of the list is stored as selectedbgsound 3 and shown as "Temple bell".
		chooseInLatestDialog(3);
		assertEquals(3, prefs.getInt("selectedbgsound", 0));
		assertEquals("Temple bell", text(main, R.id.bgSoundDropDown));

		click(main, R.id.btnPlayBGSound);
		MediaPlayer loop = last();
		assertPlays("bg_temple_bell", loop);
		assertTrue(loop.isLooping());
		assertEquals(main.getString(R.string.btn_stop), text(main, R.id.btnPlayBGSound));

		click(main, R.id.bgSoundDropDown);
		chooseInLatestDialog(1);
		// Picking another sound while one plays ends the old player and creates a new one, so
		// last() must be read again.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
		loop = last();
		assertPlays("bg_flute", loop);

		click(main, R.id.btnPlayBGSound);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
		assertEquals(main.getString(R.string.btn_start), text(main, R.id.btnPlayBGSound));
	}

	/** The switches ask first; monitoring shows the level, and quiet for the interval raises the alert
	 * (sound and vibration), which the button silences and then stops. */
	@Test
	public void monitorShowsTheLevelAndLongQuietRaisesTheAlert() {
		// A 3000 ms quiet interval, with sound and vibration both on, so the alert's two parts can
		// each be checked.
		prefs.edit().putInt("timeinterval", 3000).putBoolean("issound", true).putBoolean("isvibrate", true)
				.putBoolean("issleepmonitor", false).apply();
		startService();
		MainActivity main = launch(MainActivity.class, null);
		// Back or a tap outside the question leaves the switch off, as the setting stays.
		click(main, R.id.sleepMonitor);
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertFalse(((CompoundButton) main.findViewById(R.id.sleepMonitor)).isChecked());
		click(main, R.id.sleepMonitor);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs.getBoolean("issleepmonitor", false));
		assertTrue(AppSettings.INSTANCE.isSleepMonitor());
		click(main, R.id.autoBeadCount);
		// Refusing the question leaves auto count off in the switch, the preferences and
		// AppSettings alike.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(((CompoundButton) main.findViewById(R.id.autoBeadCount)).isChecked());
		assertFalse(prefs.getBoolean("isautocount", true));
		assertFalse(AppSettings.INSTANCE.isAutoBeadCount());

		Mic.level = 800;
		click(main, R.id.monitorBtn);
		assertEquals(main.getString(R.string.btn_stop), text(main, R.id.monitorBtn));
		advance(2000);
		// At level 800 the bar shows ten marks.
		assertEquals("||||||||||", text(main, R.id.volumeBar));
		Mic.level = 0;
		// Quiet begins at 2000 ms; at 4900 ms it has lasted 2900 ms, which is still under the 3000
		// ms interval.
		advance(2900);
		assertEquals(main.getString(R.string.btn_stop), text(main, R.id.monitorBtn));
		// At 5100 ms the quiet has lasted 3100 ms, past the interval, so the alert fires and the
		// bar is cleared.
		advance(200);
		assertEquals(main.getString(R.string.btn_resume), text(main, R.id.monitorBtn));
		assertEquals("", text(main, R.id.volumeBar));
		MediaPlayer alert = last();
		assertPlays("alertsound", alert);
		Vibrator vibrator = app.getSystemService(Vibrator.class);
		assertTrue(shadowOf(vibrator).isVibrating());

		// The first press during an alert ends the alert player and the vibration and resumes
		// monitoring.
		click(main, R.id.monitorBtn);
		assertEquals(main.getString(R.string.btn_stop), text(main, R.id.monitorBtn));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(alert).getState());
		assertFalse(shadowOf(vibrator).isVibrating());
		advance(2900);
		assertEquals("a pause starts a new quiet interval", main.getString(R.string.btn_stop), text(main, R.id.monitorBtn));
		click(main, R.id.monitorBtn);
		assertEquals(main.getString(R.string.btn_monitor), text(main, R.id.monitorBtn));
	}

	/** Rule: "issound" drives the alert sound, "isvibrate" the alert vibration and "isvibratebead" the per-bead
	 * buzz, as switched in the settings while the service runs. */
	@Test
	public void alertSoundVibrationAndBeadBuzzFollowTheirSwitches() {
		// Each loop pass toggles all three switches, so the first pass runs with sound and bead
		// buzz off and vibration on, and the second pass restores the starting values.
		prefs.edit().putBoolean("issound", true).putBoolean("isvibrate", false).putBoolean("isvibratebead", true).apply();
		FGService service = startService();
		SettingsActivity settings = launch(SettingsActivity.class, null);
		Vibrator vibrator = app.getSystemService(Vibrator.class);
		for (boolean sound : new boolean[] {false, true}) {
			click(settings, R.id.alertSoundSwitch);
			click(settings, R.id.alertVibrationSwitch);
			click(settings, R.id.beadVibrateSwitch);
			assertEquals(sound, prefs.getBoolean("issound", !sound));
			assertEquals(!sound, prefs.getBoolean("isvibrate", sound));
			assertEquals(sound, prefs.getBoolean("isvibratebead", !sound));
			int before = players.size();
			// After the first call, a new alert player exists only when sound is on and the
			// vibrator runs only when vibration is on; the second call leaves the vibrator still.
			service.dispatchAction(5);
			assertEquals(sound ? before + 1 : before, players.size());
			if (sound) {
				assertPlays("alertsound", last());
			}
			assertEquals(!sound, shadowOf(vibrator).isVibrating());
			service.dispatchAction(5);
			assertFalse(shadowOf(vibrator).isVibrating());
			service.incrementBead();
			// The per-bead buzz follows isvibratebead, which in each pass has the same value as
			// issound.
			assertEquals(sound, shadowOf(vibrator).isVibrating());
			// Lets the pending looper work of this pass run before the next pass toggles the
			// switches.
			advance(300);
		}
	}
}
