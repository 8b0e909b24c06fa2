/*
 * Tests SettingsActivity: each control's preference, the AppSettings value the app reads, and the
 * effects seen on the main screen after the settings close. The class-wide SoundTest.Mic shadow
 * supplies the microphone level for calibration. @Before clears the language and counter-size
 * changed flags, gives every MediaPlayer source a 4000 ms duration and grants the recording and
 * audio-reading permissions. @After restores the default locale. openSettings builds MainActivity
 * once per test and opens the settings from its menu. back returns RESULT_OK to it, so tests can
 * see the main screen react.
 */
package com.hk.cm;

import static com.hk.cm.SoundTest.click;
import static com.hk.cm.SoundTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.hk.cm.main.MainActivity;
import com.hk.cm.other.SettingsActivity;

import app.audio.AlertFeedback;
import app.audio.BackgroundMusicPlayer;
import app.settings.AppSettings;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** SettingsActivity's switches, spinners, sound pickers and calibration, opened from the main menu. */
@Config(shadows = SoundTest.Mic.class)
public class SettingsTest extends AppTest {
	/**
	 * Captured when JUnit builds the instance for a test, so restoreLocale undoes any language
	 * switch that test made.
	 */
	private final Locale locale = Locale.getDefault();
	/**
	 * Null until openSettings first runs in a test, so the main screen is created only by tests
	 * that open the settings through it.
	 */
	private ActivityController<MainActivity> mainController;

	@Before
	public void quietStart() {
		AppSettings.INSTANCE.setLanguageChanged(false);
		AppSettings.INSTANCE.setBeadCounterSizeChanged(false);
		// Each media source reports a 4000 ms duration and no preparation delay, so the players
		// can be created on any data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(4000, 0));
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/** Opens the settings from the main screen's menu; returns the request the launcher made. */
	private IntentForResult openSettings() {
		// Later calls reuse the same activity, so the language test can check that back replaced
		// it with a new one.
		if (mainController == null) {
			startService();
			mainController = Robolectric.buildActivity(MainActivity.class).setup();
			idle();
		}
		shadowOf(mainController.get()).clickMenuItem(R.id.action_settings);
		// The menu click starts the settings for a result; the request is returned so back can
		// answer that same request.
		IntentForResult request = shadowOf(mainController.get()).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
		return request;
	}

	/** Back from the settings hands RESULT_OK to the main screen's launcher. */
	private void back(SettingsActivity settings, IntentForResult request) {
		// Goes through the back dispatcher, so the activity's own back handling sets the result.
		settings.getOnBackPressedDispatcher().onBackPressed();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// Hands the settings' result to the main screen, and idle lets it apply the changes before
		// the asserts.
		shadowOf(mainController.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
		idle();
	}

	private static void select(Activity activity, int spinnerId, int position) {
		((Spinner) activity.findViewById(spinnerId)).setSelection(position);
		// Runs the selection listener that setSelection posts to the main looper.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Every switch and the headset choice store their preference and the AppSettings value the app reads. */
	@Test
	public void switchesStoreTheirPreferenceAndSetting() {
		SettingsActivity s = launch(SettingsActivity.class, null);
		int[] switches = {R.id.alertSoundSwitch, R.id.alertVibrationSwitch, R.id.beadVibrateSwitch, R.id.vibrate108Switch,
				R.id.alert108Switch, R.id.pranamMantraSwitch, R.id.countOnVolumeKeySwitch, R.id.resetTimer, R.id.resetBeads};
		// Each switch is clicked once. The expected values show the flipped states, for example
		// "issound" ends false and "isvibrate" ends true.
		for (int id : switches) {
			click(s, id);
		}
		assertFalse(prefs.getBoolean("issound", true));
		assertFalse(AppSettings.INSTANCE.isAlertSoundEnabled());
		assertTrue(prefs.getBoolean("isvibrate", false));
		assertTrue(AppSettings.INSTANCE.isVibrationEnabled());
		assertFalse(prefs.getBoolean("isvibratebead", true));
		assertFalse(AppSettings.INSTANCE.isBeadVibrationEnabled());
		assertFalse(prefs.getBoolean("isplaypt", true));
		assertFalse(AppSettings.INSTANCE.isPtPlayEnabled());
		assertTrue(prefs.getBoolean("iscountonvolumekey", false));
		assertTrue(AppSettings.INSTANCE.isCountOnVolumeKey());
		assertFalse(prefs.getBoolean("isresettimer", true));
		assertFalse(prefs.getBoolean("isresetbeads", true));
		// The round-complete buzz and sound read their switches when a round completes.
		assertFalse(prefs.getBoolean("isvibrate108", true));
		assertFalse(prefs.getBoolean("isalert108", true));
		// A new instance reads the current switches, so the turned-off round-complete buzz and
		// sound produce no vibration and no player.
		AlertFeedback feedback = new AlertFeedback(app);
		assertFalse(feedback.isVibrationEnabled());
		feedback.playAlert108Sound();
		assertNull(feedback.getPlayer());

		click(s, R.id.rbMonitor);
		// The radio buttons store the headset action: monitor is 3 and chant is 2.
		assertEquals(3, prefs.getInt("hookbtnevent", 0));
		assertEquals(3, AppSettings.INSTANCE.getHookButtonEvent());
		click(s, R.id.rbChant);
		assertEquals(2, AppSettings.INSTANCE.getHookButtonEvent());
	}

	/** The spinners: the sleep interval "N Sec" becomes N*1000 ms, the reminder sets an alarm, a new counter size
	 * resizes the main screen's counter in place, and a new language rebuilds the main screen. */
	@Test
	public void spinnersStoreAndTakeEffectOnTheMainScreen() {
		IntentForResult request = openSettings();
		MainActivity main = mainController.get();
		SettingsActivity s = launch(SettingsActivity.class, request.intent);
		// Pairs of spinner position and expected milliseconds: positions 0, 6 and 2 give 3, 60 and
		// 10 seconds.
		for (int[] positionAndMs : new int[][] {{0, 3000}, {6, 60000}, {2, 10000}}) {
			select(s, R.id.timeIntervalSpnr, positionAndMs[0]);
			assertEquals(positionAndMs[0], prefs.getInt("spnrposition", -1));
			assertEquals(positionAndMs[1], prefs.getInt("timeinterval", 0));
			assertEquals(positionAndMs[1], AppSettings.timeIntervalMs);
		}
		select(s, R.id.chantingReminderSpnr, 1);
		// Position 1 of the reminder spinner stores "04:00" and schedules an alarm.
		assertEquals("04:00", prefs.getString("chantingremindertime", null));
		assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
		select(s, R.id.beadCounterSizeSpnr, 2);
		assertEquals(2, prefs.getInt("beadcountersizeindex", 1));
		back(s, request);
		// The counter size is applied to the existing main screen, which is not rebuilt.
		assertSame(main, mainController.get());
		// Index 2 is 180 dp, converted to pixels with the display density, as the layout width is.
		int large = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180f, main.getResources().getDisplayMetrics());
		assertEquals(large, main.findViewById(R.id.beadCounter).getLayoutParams().width);

		request = openSettings();
		s = launch(SettingsActivity.class, request.intent);
		select(s, R.id.langChangeSpnr, 1);
		assertEquals(1, prefs.getInt("langposition", 0));
		back(s, request);
		// A language change rebuilds the main screen, resets the changed flag and serves strings
		// in the picked language.
		assertNotSame(main, mainController.get());
		assertFalse(AppSettings.INSTANCE.isLanguageChanged());
		assertEquals("जप", mainController.get().getString(R.string.btn_chant));
	}

	/** Each picker stores the picked file, which the players then use; the default buttons bring back the bundled
	 * sound, and a pick that leads to no file shows the warning instead. */
	@Test
	public void soundPickersAndDefaultsStoreTheSoundsThePlayersUse() throws Exception {
		File picked = new File(app.getFilesDir(), "mine.ogg");
		// A three-byte file is enough, because the pickers only store its path.
		Files.write(picked.toPath(), new byte[] {1, 2, 3});
		SettingsActivity s = launch(SettingsActivity.class, null);
		int[][] pickers = {{R.id.alertSoundBtn, R.id.soundPathTxt}, {R.id.otherSoundBtn, R.id.otherSoundPathTxt},
				{R.id.ptSoundBtn, R.id.ptSoundPathTxt}};
		String[] keys = {"alertsound", "othersound", "ptsound"};
		for (int i = 0; i < 3; i++) {
			click(s, pickers[i][0]);
			IntentForResult request = shadowOf(s).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
			assertEquals("audio/*", request.intent.getType());
			// Answers the content request with the file's Uri; the preference then keeps the
			// absolute path, and the label ends with it.
			shadowOf(s).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			assertEquals(picked.getAbsolutePath(), prefs.getString(keys[i], null));
			assertTrue(text(s, pickers[i][1]).endsWith(": " + picked.getAbsolutePath()));
		}
		assertFalse(AppSettings.INSTANCE.isAlertSoundDefault() || AppSettings.INSTANCE.isOtherSoundDefault() || AppSettings.INSTANCE.isPtSoundDefault());
		AlertFeedback alert = new AlertFeedback(app);
		alert.playAlertSound();
		// The alert player is built from the stored path parsed as a Uri, while the chant player
		// below uses a file Uri of the same file.
		assertEquals(DataSource.toDataSource(app, Uri.parse(picked.getAbsolutePath())), shadowOf(alert.getPlayer()).getDataSource());
		BackgroundMusicPlayer chant = new BackgroundMusicPlayer(app);
		chant.playSelectedSound(6f, true);
		assertEquals(DataSource.toDataSource(app, Uri.fromFile(picked)), shadowOf(chant.getPlayer()).getDataSource());
		chant.stopPlayer();
		// A second play with other arguments uses the same picked file.
		chant.playSelectedSound(0f, false);
		assertEquals(DataSource.toDataSource(app, Uri.fromFile(picked)), shadowOf(chant.getPlayer()).getDataSource());

		// The default buttons store the bundled raw-resource Uris, and the defaults flags turn
		// true again.
		click(s, R.id.defAlertSoundBtn);
		click(s, R.id.defOtherSoundBtn);
		click(s, R.id.defPTSoundBtn);
		assertEquals("android.resource://com.hk.cm/raw/alertsound", prefs.getString("alertsound", null));
		assertEquals("android.resource://com.hk.cm/raw/spsound6", prefs.getString("othersound", null));
		assertEquals("android.resource://com.hk.cm/raw/ptsound", prefs.getString("ptsound", null));
		assertTrue(text(s, R.id.soundPathTxt).endsWith(": " + s.getString(R.string.set_sound_default)));
		assertTrue(AppSettings.INSTANCE.isAlertSoundDefault() && AppSettings.INSTANCE.isOtherSoundDefault() && AppSettings.INSTANCE.isPtSoundDefault());
		alert.playAlertSound();
		assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.hk.cm/raw/alertsound")),
				shadowOf(alert.getPlayer()).getDataSource());

		click(s, R.id.alertSoundBtn);
		IntentForResult request = shadowOf(s).getNextStartedActivityForResult();
		// A content Uri that leads to no file shows a warning and keeps the stored default.
		shadowOf(s).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		assertEquals("android.resource://com.hk.cm/raw/alertsound", prefs.getString("alertsound", null));
	}

	/** Calibration samples the microphone as bars, stores their average raised by 10% as the quiet level, and the
	 * main screen's level bar takes it when the settings close. */
	@Test
	public void calibrationRecordsAndSetsTheLevelBar() {
		IntentForResult request = openSettings();
		SettingsActivity s = launch(SettingsActivity.class, request.intent);
		// The same level on every sample, so the bar count stays constant while recording.
		SoundTest.Mic.level = 4000;
		click(s, R.id.calRecordBtn);
		assertEquals(s.getString(R.string.set_calibrate_stop_recording), text(s, R.id.calRecordBtn));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one second of recording the bar shows 10 bars.
		assertEquals("||||||||||", text(s, R.id.calVolBar));
		click(s, R.id.calRecordBtn);
		assertEquals(s.getString(R.string.set_calibrate_start_recording), text(s, R.id.calRecordBtn));
		// Stopping stores the average raised by 10%: 10 becomes 11, shown as 11 bars and saved as
		// "avgamp".
		assertEquals("|||||||||||", text(s, R.id.calVolBar));
		assertEquals(11, prefs.getInt("avgamp", 0));
		assertEquals(11, AppSettings.INSTANCE.getAvgAmp());

		back(s, request);
		assertEquals("|||||||||||", text(mainController.get(), R.id.avgAmpBar));
		// The half level is 11 / 2 with integer division, which gives 5.
		assertEquals(5, AppSettings.INSTANCE.getHalfAvgAmp());
	}
}
