/*
 * Exercises the chanting timer on the main screen: starting and pausing by tap, resetting by long
 * press, manual laps and the automatic lap on a completed round, and how elapsed time shows in the
 * view, the notification and the lap list.
 */
package com.hk.cm;

import static com.hk.cm.CounterTest.text;
import static com.hk.cm.CounterTest.touch;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.hk.cm.main.MainActivity;

import app.settings.AppSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The timer reads System.currentTimeMillis: instrumenting the app's packages puts it on the looper's clock. */
@Config(instrumentedPackages = {"com.hk.cm.service", "com.hk.cm.main"})
public class TimerTest extends AppTest {

	@Before
	public void nothingRunning() {
		// These running flags are static in AppSettings and would otherwise carry over from an
		// earlier test.
		AppSettings.isTimerRunning = AppSettings.isChanting = AppSettings.isBgSoundPlaying = AppSettings.isMonitoring = AppSettings.isSleepAlertOn = false;
		prefs.edit().putBoolean("ishistoryautoupdate", false).apply();
	}

	/** The drawer's lap list as the lap adapter draws it. */
	@SuppressWarnings("unchecked")
	static List<String> laps(MainActivity main) {
		RecyclerView list = main.findViewById(R.id.listTimerLap);
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// Each row gets a fresh holder bound at its position, so the text is read straight
			// from the adapter without laying out the list.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
			adapter.bindViewHolder(holder, i);
			lines.add(((android.widget.TextView) holder.itemView).getText().toString());
		}
		return lines;
	}

	/** The clock jumps and the timer's pending tick runs once (idleFor would let each tick drift by a frame). */
	static void passes(long seconds) {
		// After the jump, a single idle runs the timer's due tick with the clock already moved
		// forward.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		idle();
	}

	/** Tap starts and pauses the timer, long press resets it; laps and the auto lap fill the drawer list. */
	@Test
	public void timerRunsPausesResetsAndLapsFillTheList() {
		prefs.edit().putBoolean("isautotimerlap", true).apply();
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		main.findViewById(R.id.timerTxt).performClick();
		assertEquals(main.getString(R.string.home_timer_start), ShadowToast.getTextOfLatestToast());
		passes(60);
		assertEquals("Timer - 0:01:00", notificationText(R.id.notif_text));
		passes(5);
		assertEquals("00:01:05", text(main, R.id.timerTxt));
		main.findViewById(R.id.timerLapBtn).performClick();
		passes(30);
		main.findViewById(R.id.timerLapBtn).performClick();
		idle();
		// Each row holds the lap number, the total time and the time since the previous lap: 65 s
		// for the first lap, and 95 s total with 30 s since the first for the second.
		assertEquals(List.of("#01\t\t00:01:05\t\t01:05", "#02\t\t00:01:35\t\t00:30"), laps(main));

		((NumberPicker) main.findViewById(R.id.beadPicker)).setValue(107);
		main.findViewById(R.id.beadSet).performClick();
		passes(10);
		// With the picker at 107, this touch completes a round, and isautotimerlap adds lap 3 at
		// 105 s, 10 s after lap 2.
		touch(main.findViewById(R.id.beadCounter), 100);
		idle();
		assertEquals("#03\t\t00:01:45\t\t00:10", laps(main).get(2));

		main.findViewById(R.id.timerTxt).performClick();
		assertEquals(main.getString(R.string.home_timer_pause), ShadowToast.getTextOfLatestToast());
		passes(20);
		// While paused, the 20 s jump leaves the time at 105 s.
		assertEquals("00:01:45", text(main, R.id.timerTxt));

		main.findViewById(R.id.timerTxt).performLongClick();
		idle();
		// A long press zeroes the view, the notification and the stored timervalue, but the laps
		// stay until timerLapReset is pressed.
		assertEquals("00:00:00", text(main, R.id.timerTxt));
		assertEquals("Timer - 0:00:00", notificationText(R.id.notif_text));
		assertEquals(0L, prefs.getLong("timervalue", -1));
		main.findViewById(R.id.timerLapReset).performClick();
		idle();
		assertEquals(List.of(), laps(main));
	}
}
