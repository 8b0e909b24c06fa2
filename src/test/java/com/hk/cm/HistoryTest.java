/*
 * Tests the daily history in three parts. With auto-update on, counting writes one row per day to
 * the app database. MainActivity's list shows either the last 30 days or a chosen month.
 * HistoryScorer turns start time, completion time and rounds into a percentage according to
 * preferences. Stored rows are read with plain SQL through stored(), and list rows are matched as
 * "Date: …|Rounds: …" strings whose dates are parsed by dates(). Rows appear only after the UI
 * step returns, so the tests poll with waitFor.
 */
package com.hk.cm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.history.HistoryData;
import app.history.HistoryScorer;

import com.hk.cm.app.MMDatabase;
import com.hk.cm.main.MainActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HistoryTest extends AppTest {
	/**
	 * Two digits, a colon and two ASCII digits; times are checked by shape because their value
	 * depends on the clock.
	 */
	private static final String HHMM = "\\d\\d:\\d\\d";

	/** Auto-update switched on at the checkbox; counting stamps today's start, rounds, completion at the target; the list shows the score. */
	@Test
	public void countingWithAutoUpdateWritesTodayAndListsItsScore() throws Exception {
		// A locale with its own digits: dates and times are still stored with ASCII digits.
		Locale.setDefault(new Locale("ar", "EG"));
		// Only rounds are scored here, so the clock's time of day cannot change the score.
		prefs.edit().putBoolean("ishistoryautoupdate", false).putBoolean("MARK_INCLUDE_START_TIME", false)
				.putBoolean("MARK_INCLUDE_COMPLETE_TIME", false).commit();
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		String today = day(Calendar.getInstance());
		CheckBox auto = main.findViewById(R.id.historyAutoUpdate);
		assertFalse(auto.isChecked());
		countFrom(main, 0, 0);
		assertNull(stored(today));

		// Clicking the checkbox opens a confirmation dialog, and only its positive button stores
		// the preference as true.
		auto.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(prefs.getBoolean("ishistoryautoupdate", false));

		// From 0:0, one tap creates today's row with a start time, an empty completion time and 0
		// rounds.
		countFrom(main, 0, 0);
		waitFor(() -> stored(today) != null);
		assertTrue(stored(today), stored(today).matches(HHMM + "\\|\\|0"));
		// From bead 107 the tap finishes round 1, and completion stays empty.
		countFrom(main, 0, 107);
		waitFor(() -> stored(today).endsWith("|1"));
		assertTrue(stored(today), stored(today).matches(HHMM + "\\|\\|1"));
		// From round 15, bead 107 the tap reaches 16 rounds, which also stamps the completion
		// time.
		countFrom(main, 15, 107);
		waitFor(() -> stored(today).endsWith("|16"));
		assertTrue(stored(today), stored(today).matches(HHMM + "\\|" + HHMM + "\\|16"));

		// Start and completion are excluded from scoring here, so 16 rounds alone give 100%.
		waitFor(() -> shownHistory(main).size() == 1 && shownHistory(main).get(0).contains("Rounds: 16"));
		String row = shownHistory(main).get(0);
		assertTrue(row, row.matches("Date: " + today + "\\|Rounds: 16\\|Start: " + HHMM + "\\|Done: " + HHMM + "\\|Score: 100%"));
	}

	/** Index 0 lists the last 30 days (from 29 days ago, newest first); a month later than the current one is last year's. */
	@Test
	public void listShowsLastThirtyDaysOrAMonthOfThisOrLastYear() throws Exception {
		Locale.setDefault(new Locale("ar", "EG"));
		Calendar cal = Calendar.getInstance();
		String today = day(cal);
		// 29 days back is the oldest day inside the 30-day window; the day before it, 30 days
		// back, must not be listed.
		cal.add(Calendar.DAY_OF_YEAR, -29);
		String first = day(cal);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		for (String date : new String[] {today, first, day(cal)}) {
			putHistory(date, "05:00", "08:00", 16);
		}
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		waitFor(() -> dates(main).equals(Arrays.asList(today, first)));

		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		String[] names = main.getResources().getStringArray(R.array.months);
		// Covers the current month and the one after it; month % 12 + 1 wraps December (12) to
		// January (1).
		for (int m : new int[] {month, month % 12 + 1}) {
			// A month number above the current one is expected from last year: in May (5), June
			// (6) shows last year. After the wrap, January (1) is not above 12, so this year's
			// January is expected.
			int shownYear = m > month ? year - 1 : year;
			putHistory(String.format(Locale.US, "%d-%02d-15", year, m), null, null, 1);
			putHistory(String.format(Locale.US, "%d-%02d-15", year - 1, m), null, null, 1);
			main.findViewById(R.id.historyShowMonth).performClick();
			// Dialog item m is month m, and names[m] below relies on the same index.
			chooseInLatestDialog(m);
			String prefix = String.format(Locale.US, "%d-%02d", shownYear, m);
			// Every listed date must carry the expected year and month, which excludes the row
			// from the other year.
			waitFor(() -> dates(main).contains(prefix + "-15") && dates(main).stream().allMatch(d -> d.startsWith(prefix)));
			assertEquals(names[m] + " " + shownYear, ((TextView) main.findViewById(R.id.historyShowMonth)).getText().toString());
		}
	}

	/** HistoryScorer: zone boundaries, thresholds from the preferences, include flags and their weight. */
	@Test
	public void scorerZonesFlagsAndWeight() {
		prefs.edit().clear().commit();
		// Defaults with all three parts included. The second row scores 80 for start 08:00, 80 for
		// completion 10:00 and 60 for 12 rounds, averaging 73.3, reported as 73. The empty row
		// scores 0.
		assertArrayEquals(new int[] {100, 73, 0}, scores(row("05:00", "08:00", 16), row("08:00", "10:00", 12), row(null, "", null)));

		prefs.edit().putBoolean("MARK_INCLUDE_COMPLETE_TIME", false).putBoolean("MARK_INCLUDE_ROUNDS", false).commit();
		// Start times: 05:00 scores 100, 05:01 and 08:00 score 80, 08:01 and 11:00 score 60, 11:01
		// and 16:00 score 40, 16:01 and 20:00 score 20, and 20:01 or empty scores 0. A boundary
		// minute keeps the better score.
		assertArrayEquals(new int[] {100, 80, 80, 60, 60, 40, 40, 20, 20, 0, 0},
				scores(start("05:00"), start("05:01"), start("08:00"), start("08:01"), start("11:00"), start("11:01"),
						start("16:00"), start("16:01"), start("20:00"), start("20:01"), start("")));
		// VALUE_START_TIME1 at 06:00 lifts 05:30 from the default 80 to 100.
		prefs.edit().putString("VALUE_START_TIME1", "06:00").commit();
		assertArrayEquals(new int[] {100}, scores(start("05:30")));

		prefs.edit().clear().putBoolean("MARK_INCLUDE_START_TIME", false).putBoolean("MARK_INCLUDE_ROUNDS", false).commit();
		// Completion times: 08:00 scores 100, 08:01 and 10:00 score 80, 13:00 scores 60, 18:00
		// scores 40, 22:00 scores 20 and 22:01 scores 0.
		assertArrayEquals(new int[] {100, 80, 80, 60, 40, 20, 0},
				scores(done("08:00"), done("08:01"), done("10:00"), done("13:00"), done("18:00"), done("22:00"), done("22:01")));

		prefs.edit().clear().putBoolean("MARK_INCLUDE_START_TIME", false).putBoolean("MARK_INCLUDE_COMPLETE_TIME", false).commit();
		// Rounds 0 and 1 score 0, 2 and 4 score 20, 5 and 8 score 40, 9 and 12 score 60, 13 and 15
		// score 80, and 16 and 192 score 100; null scores 0.
		assertArrayEquals(new int[] {0, 0, 20, 20, 40, 40, 60, 60, 80, 80, 100, 100, 0},
				scores(rounds(0), rounds(1), rounds(2), rounds(4), rounds(5), rounds(8), rounds(9), rounds(12),
						rounds(13), rounds(15), rounds(16), rounds(192), rounds(null)));
		// With VALUE_ROUNDS6 at 20, 17 rounds score 0 and 20 rounds score 100.
		prefs.edit().putInt("VALUE_ROUNDS6", 20).commit();
		assertArrayEquals(new int[] {0, 100}, scores(rounds(17), rounds(20)));

		prefs.edit().clear().putBoolean("MARK_INCLUDE_COMPLETE_TIME", false).commit();
		// With start and rounds only, the second row averages 80 for 08:00 and 60 for 12 rounds to
		// 70; the first row's late completion has no effect.
		assertArrayEquals(new int[] {100, 70}, scores(row("05:00", "23:00", 16), row("08:00", "05:00", 12)));

		prefs.edit().putBoolean("MARK_INCLUDE_START_TIME", false).putBoolean("MARK_INCLUDE_ROUNDS", false).commit();
		assertArrayEquals(new int[] {0}, scores(row("05:00", "08:00", 16)));
	}

	/**
	 * All rows are scored in one assignScores call, and the scores come back in argument order.
	 */
	private int[] scores(HistoryData... days) {
		new HistoryScorer(app).assignScores(Arrays.asList(days));
		return Arrays.stream(days).mapToInt(HistoryData::getScore).toArray();
	}

	private static HistoryData row(String startedAt, String completedAt, Integer rounds) {
		return new HistoryData("2024-01-01", startedAt, completedAt, rounds);
	}

	/**
	 * start, done and rounds each vary one part and fix the other two; the tests that use them
	 * switch the other parts' include flags off.
	 */
	private static HistoryData start(String time) {
		return row(time, "00:00", 192);
	}

	private static HistoryData done(String time) {
		return row("00:00", time, 192);
	}

	private static HistoryData rounds(Integer rounds) {
		return row("00:00", "00:00", rounds);
	}

	/**
	 * Takes the text between "Date: " and the first '|' of each shown row.
	 */
	private static List<String> dates(MainActivity main) {
		return shownHistory(main).stream().map(r -> r.substring("Date: ".length(), r.indexOf('|'))).collect(Collectors.toList());
	}

	/** Sets the count with the drawer pickers and Set, then taps the bead counter once. */
	private static void countFrom(MainActivity main, int rounds, int beads) {
		((NumberPicker) main.findViewById(R.id.roundPicker)).setValue(rounds);
		((NumberPicker) main.findViewById(R.id.beadPicker)).setValue(beads);
		main.findViewById(R.id.beadSet).performClick();
		View counter = main.findViewById(R.id.beadCounter);
		// Down at time 0 and up at 100 ms makes a short tap, not a hold.
		counter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		counter.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	/** Today's row as "startedAt|completedAt|rounds", or null. */
	private String stored(String date) {
		// Reads the row by date with raw SQL and returns null when there is no row;
		// try-with-resources closes the cursor.
		try (Cursor c = MMDatabase.getDatabase(app).getOpenHelper().getReadableDatabase()
				.query("SELECT startedAt, completedAt, rounds FROM HistoryData WHERE date = ?", new Object[] {date})) {
			return c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2) : null;
		}
	}
}
