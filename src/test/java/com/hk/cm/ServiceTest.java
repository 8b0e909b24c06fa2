/*
 * Tests FGService, the foreground service, through AppTest's ServiceController: action intents,
 * direct method calls and the text and icons of its notification. Running flags live in static
 * AppSettings fields shared by every test. So @Before switches off history auto-update, auto bead
 * count and the sleep monitor and switches auto lap on, and @After destroys the service. The
 * Microphone shadow returns a level the test chooses. samples advances the system clock 100 ms per
 * step, and this drives sound counting and the sleep alert one monitor sample at a time. The daily
 * reset runs through the ResetBeadsTimerWorker, which asks the service to reset by starting it
 * with ACTION_RESET_BEADS_TIMER.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.ImageView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.hk.cm.main.MainActivity;
import com.hk.cm.service.FGService;
import com.hk.cm.service.ResetBeadsTimerWorker;

import app.settings.AppSettings;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemClock;

public class ServiceTest extends AppTest {

	/** The microphone: MediaRecorder.getMaxAmplitude is native and Robolectric's shadow leaves it at 0. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		/**
		 * Static, so tests set it without a shadow instance. It keeps its value across tests, so
		 * each test that uses it sets it before starting the monitor.
		 */
		static int level;

		@Implementation
		protected int getMaxAmplitude() {
			return level;
		}
	}

	@Before
	public void nothingRunning() {
		// The chained assignment sets all three flags to false.
		AppSettings.isHistoryAutoUpdate = AppSettings.isAutoBeadCount = AppSettings.isSleepMonitor = false;
		AppSettings.isAutoTimerLap = true;
	}

	/** Leaves nothing running for the next test: onDestroy stops chant, sound, monitor and timer. */
	@After
	public void stopService() {
		serviceController.destroy();
	}

	private void send(String action) {
		// Delivers the action as a start command with flags 0 and start id 1, then idles so any
		// work the service posts runs before the asserts.
		serviceController.withIntent(new Intent(action, null, app, FGService.class)).startCommand(0, 1);
		idle();
	}

	private int icon(int id) {
		// Returns the resource id the button's drawable was created from, so icons can be compared
		// with R.drawable ids.
		return shadowOf(((ImageView) notificationView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void runDailyReset() {
		// Runs the worker synchronously on the calling thread through the Runnable::run executor.
		assertEquals(androidx.work.ListenableWorker.Result.success(),
				TestWorkerBuilder.from(app, ResetBeadsTimerWorker.class, Runnable::run).build().doWork());
		Intent told = shadowOf(app).getNextStartedService();
		// A null means the worker started no service, which happens when neither reset switch is
		// on (checked in dailyResetFollowsItsTwoSwitches).
		if (told != null) {
			assertEquals("ACTION_RESET_BEADS_TIMER", told.getAction());
			serviceController.withIntent(told).startCommand(0, 2);
			idle();
		}
	}

	/** The app schedules the daily reset; when a day has passed it zeroes timer, laps and beads on screen. */
	@Test
	@Config(instrumentedPackages = {"com.hk.cm.service", "com.hk.cm.main"})
	public void dailyResetZeroesTimerAndBeadsAndTellsTheService() throws Exception {
		prefs.edit().putBoolean("ishistoryautoupdate", false).apply();
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		// Starts the timer, lets 65 seconds pass, adds a lap and stops it, giving 00:01:05 and one
		// lap to be reset.
		main.findViewById(R.id.timerTxt).performClick();
		TimerTest.passes(65);
		main.findViewById(R.id.timerLapBtn).performClick();
		main.findViewById(R.id.timerTxt).performClick();
		CounterTest.touch(main.findViewById(R.id.beadCounter), 100);
		idle();
		assertEquals("000:001", CounterTest.text(main, R.id.beadTxt));
		assertEquals("00:01:05", CounterTest.text(main, R.id.timerTxt));
		assertEquals(1, TimerTest.laps(main).size());

		// Looks the work up by its unique name, so index 0 is the daily reset the app scheduled.
		List<WorkInfo> daily = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ResetBeadsTimerWorker").get();
		// Clears earlier starts, so the next started service can only be the one the worker asks
		// for.
		shadowOf(app).clearStartedServices();
		// Lets the periodic work run now instead of waiting a day.
		WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(daily.get(0).getId());
		Intent told = shadowOf(app).getNextStartedService();
		assertEquals("ACTION_RESET_BEADS_TIMER", told.getAction());
		serviceController.withIntent(told).startCommand(0, 2);
		idle();
		assertEquals("000:000", CounterTest.text(main, R.id.beadTxt));
		assertEquals("00:00:00", CounterTest.text(main, R.id.timerTxt));
		assertEquals(List.of(), TimerTest.laps(main));
		// The stored timer value is zeroed too, not only the screen.
		assertEquals(0L, prefs.getLong("timervalue", -1));
		assertEquals("Beads - 00:000", notificationText(R.id.notif_title));
		assertEquals("Timer - 0:00:00", notificationText(R.id.notif_text));
	}

	/** "isresettimer" and "isresetbeads" each guard their part; a running timer skips the reset. */
	@Test
	public void dailyResetFollowsItsTwoSwitches() {
		// Rounds 5, beads 20 and 65 s on the timer, with the timer reset off. The first reset must
		// zero the rounds and beads and keep both 0:01:05 and the lap.
		prefs.edit().putInt("rounds", 5).putInt("beads", 20).putLong("timervalue", 65_000)
				.putBoolean("isresettimer", false).apply();
		FGService service = startService();
		// One lap, so the test can see whether a timer reset clears the laps.
		service.addRecord();
		runDailyReset();
		assertEquals("Beads - 00:000", notificationText(R.id.notif_title));
		assertEquals("Timer - 0:01:05", notificationText(R.id.notif_text));
		assertEquals(1, service.getRecords().size());

		service.incrementBead();
		// The switches are swapped: the bead count of 1 survives, while the timer and the laps are
		// cleared.
		prefs.edit().putBoolean("isresettimer", true).putBoolean("isresetbeads", false).apply();
		runDailyReset();
		assertEquals("Beads - 00:001", notificationText(R.id.notif_title));
		assertEquals("Timer - 0:00:00", notificationText(R.id.notif_text));
		assertEquals(List.of(), service.getRecords());

		prefs.edit().putBoolean("isresettimer", false).apply();
		runDailyReset();
		// With both switches off, the worker must not start the service at all.
		assertNull(shadowOf(app).getNextStartedService());

		prefs.edit().putBoolean("isresetbeads", true).apply();
		// With a running timer the reset is skipped, so the bead count stays at 1 although the
		// bead reset is on again.
		service.startTimer();
		runDailyReset();
		assertEquals("Beads - 00:001", notificationText(R.id.notif_title));
	}

	/** The notification's chant, sound and monitor buttons toggle their activity and icon. */
	@Test
	public void notificationButtonsToggleChantSoundAndMonitor() {
		startService();
		// Clicking the view fires its pending intent, which Robolectric records as a started
		// service; it is delivered by hand below.
		notificationView().findViewById(R.id.notif_chant_btn).performClick();
		Intent sent = shadowOf(app).getNextStartedService();
		assertEquals("ACTION_NOTIF_CHANT", sent.getAction());
		serviceController.withIntent(sent).startCommand(0, 1);
		idle();
		assertTrue(AppSettings.isChanting);
		assertEquals(R.drawable.ic_notif_pause, icon(R.id.notif_chant_btn));

		send("ACTION_NOTIF_BG_SOUND");
		assertTrue(AppSettings.isBgSoundPlaying);
		assertEquals(R.drawable.ic_notif_pause, icon(R.id.notif_bg_sound_btn));
		send("ACTION_NOTIF_CHANT");
		assertFalse(AppSettings.isChanting);
		assertEquals(R.drawable.ic_notif_play, icon(R.id.notif_chant_btn));

		// Starting the monitor also stops the background sound, so both icons change.
		send("ACTION_NOTIF_MONITOR");
		assertTrue(AppSettings.isMonitoring);
		assertFalse(AppSettings.isBgSoundPlaying);
		assertEquals(R.drawable.ic_notif_pause, icon(R.id.notif_monitor_btn));
		assertEquals(R.drawable.ic_notif_play, icon(R.id.notif_bg_sound_btn));
		send("ACTION_NOTIF_MONITOR");
		assertFalse(AppSettings.isMonitoring);
		assertEquals(R.drawable.ic_notif_play, icon(R.id.notif_monitor_btn));
	}

	/** The media / headset key follows "hookbtnevent": 1 counts a bead, 2 toggles chanting, 3 the monitor. */
	@Test
	public void headsetKeyFollowsTheHookButtonSetting() {
		// Value 2 is read when the service starts. The switch to 3 below is written to AppSettings
		// directly, without a restart.
		prefs.edit().putInt("hookbtnevent", 2).apply();
		FGService service = startService();
		service.togglePlayback();
		assertTrue(AppSettings.isChanting);
		service.togglePlayback();
		assertFalse(AppSettings.isChanting);
		AppSettings.hookButtonEvent = 3;
		service.togglePlayback();
		assertTrue(AppSettings.isMonitoring);
		// The bead count is unchanged, so with setting 3 the key did not count a bead.
		assertEquals("Beads - 00:000", notificationText(R.id.notif_title));
	}

	/** Rounds: 108 beads make one; after round 192 comes 1, never 0; each round adds a lap when auto lap is on. */
	@Test
	public void roundsWrapAt108BeadsAnd192Rounds() {
		// The first bead completes round 192. The next 108 beads wrap the rounds to 1, not 0, so
		// the display shows 01:000.
		prefs.edit().putInt("rounds", 191).putInt("beads", 107).apply();
		FGService service = startService();
		service.incrementBead();
		assertEquals("Beads - 192:000", notificationText(R.id.notif_title));
		for (int i = 0; i < 108; i++) {
			service.incrementBead();
		}
		assertEquals("Beads - 01:000", notificationText(R.id.notif_title));
		// Two completed rounds with auto lap on give two laps.
		assertEquals(2, service.getRecords().size());
		AppSettings.isAutoTimerLap = false;
		for (int i = 0; i < 108; i++) {
			service.incrementBead();
		}
		// With auto lap off, a further round advances the count but adds no lap.
		assertEquals("Beads - 02:000", notificationText(R.id.notif_title));
		assertEquals(2, service.getRecords().size());
	}

	/** Laps: the delay since the previous lap, the whole timer after a timer reset, at most 192 lines. */
	@Test
	public void lapsMeasureSinceThePreviousLapAndKeep192() {
		FGService service = startService();
		// Worked laps: 900,000 ms gives 15:00. At 1,500,000 ms the lap is 25:00 minus 15:00, which
		// is 10:00. At 60,000 ms the timer is below the last lap, so it counts as a reset and the
		// whole 1:00 is the lap.
		AppSettings.lastRecordSeconds = 0;
		AppSettings.timerMillis = 900_000;
		service.addRecord();
		AppSettings.timerMillis = 1_500_000;
		service.addRecord();
		AppSettings.timerMillis = 60_000;
		service.addRecord();
		assertEquals(List.of("#01\t\t00:15:00\t\t15:00", "#02\t\t00:25:00\t\t10:00", "#03\t\t00:01:00\t\t01:00"),
				service.getRecords());
		// 3 plus 190 gives 193 laps. Only 192 are kept, and the oldest is dropped, so the list now
		// starts at #02.
		for (int i = 0; i < 190; i++) {
			service.addRecord();
		}
		assertEquals(192, service.getRecords().size());
		assertTrue(service.getRecords().get(0).startsWith("#02\t\t00:25:00"));
	}

	/** Sound counting: a bead after >= 21 loud samples and 4 quiet ones; quiet gaps of 3 keep the loud count. */
	@Test
	@Config(shadows = Microphone.class)
	public void soundCountingNeeds21LoudSamplesThenFourQuiet() {
		AppSettings.isAutoBeadCount = true;
		// Sets the quiet levels directly. With these values the level 800 counts as loud and 0 as
		// quiet.
		AppSettings.avgAmp = 8;
		AppSettings.halfAvgAmp = 4;
		FGService service = startService();
		// Quiet until the monitor starts, so no loud sample is taken early.
		Microphone.level = 0;
		send("ACTION_NOTIF_MONITOR");
		// 20 loud samples fall one short, so 4 quiet ones after them count nothing.
		samples(800, 20);
		samples(0, 4);
		assertEquals("Beads - 00:000", notificationText(R.id.notif_title));
		samples(800, 21);
		samples(0, 10);
		assertEquals("Beads - 00:001", notificationText(R.id.notif_title));
		// 10 loud samples, a gap of 3 quiet ones, then 11 loud ones make 21 together, so the next
		// 4 quiet samples count the second bead.
		samples(800, 10);
		samples(0, 3);
		samples(800, 11);
		samples(0, 4);
		assertEquals("Beads - 00:002", notificationText(R.id.notif_title));
	}

	/** Sleep alert: quiet for "timeinterval" ms raises it (action 5); the monitor button pauses it. */
	@Test
	@Config(shadows = Microphone.class)
	public void longQuietRaisesTheSleepAlert() {
		// 2000 ms of quiet at 100 ms per sample means the 20th quiet sample raises the alert.
		prefs.edit().putInt("timeinterval", 2000).apply();
		AppSettings.isSleepMonitor = true;
		AppSettings.avgAmp = 8;
		startService();
		// Loud before the monitor starts, so the quiet period begins only with the samples below.
		Microphone.level = 800;
		send("ACTION_NOTIF_MONITOR");
		samples(800, 5);
		samples(0, 19);
		assertFalse(AppSettings.isSleepAlertOn);
		samples(0, 1);
		assertTrue(AppSettings.isSleepAlertOn);
		assertEquals(R.string.btn_resume, AppSettings.monitorButtonRes);
		assertEquals(R.drawable.ic_notif_pause_blue, icon(R.id.notif_monitor_btn));
		// The monitor button clears the alert but leaves monitoring running.
		send("ACTION_NOTIF_MONITOR");
		assertFalse(AppSettings.isSleepAlertOn);
		assertTrue(AppSettings.isMonitoring);
	}

	/** The monitor loop samples every 100 ms on the main looper: one sample per 100 ms step of its clock. */
	private static void samples(int amplitude, int count) {
		Microphone.level = amplitude;
		for (int i = 0; i < count; i++) {
			// Advances the clock one sample period, and idle runs the monitor task that is now
			// due.
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			idle();
		}
	}
}
