package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.hk.cm.history.UpdateHistoryActivity;
import com.hk.cm.main.MainActivity;

import app.settings.AppSettings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpdateHistoryTest extends AppTest {
	private Intent request;

	/** The editor loads today, loads the day picked in the date picker, saves it edited, deletes a day; the list follows each result. */
	@Test
	public void editorLoadsSavesAndDeletesDays() throws Exception {
		// A locale with its own digits: the editor still reads and writes dates with ASCII digits.
		Locale.setDefault(new Locale("ar", "EG"));
		String today = day(0);
		String yesterday = day(-1);
		putHistory(today, "04:30", "07:00", 16);
		putHistory(yesterday, "05:00", "08:00", 16);
		MainActivity main = startMain();
		waitFor(() -> shownHistory(main).equals(Arrays.asList(row(today, 16, "04:30", "07:00", 100), row(yesterday, 16, "05:00", "08:00", 100))));

		UpdateHistoryActivity edit = openEditor(main);
		waitFor(() -> "04:30|07:00|16".equals(fields(edit)));
		assertEquals(today, text(edit, R.id.date));
		// The date field holds the day last picked; the picker opens on it and confirming loads that day.
		((TextView) edit.findViewById(R.id.date)).setText(yesterday);
		edit.findViewById(R.id.date).performClick();
		idle();
		MaterialDatePicker<?> picker = (MaterialDatePicker<?>) edit.getSupportFragmentManager().findFragmentByTag("tag");
		picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
		waitFor(() -> "05:00|08:00|16".equals(fields(edit)));
		assertEquals(yesterday, text(edit, R.id.date));
		edit.findViewById(R.id.rounds).performClick();
		chooseInLatestDialog(10);
		edit.findViewById(R.id.btnSave).performClick();
		close(main, edit);
		waitFor(() -> shownHistory(main).equals(Arrays.asList(row(today, 16, "04:30", "07:00", 100), row(yesterday, 10, "05:00", "08:00", 86))));

		UpdateHistoryActivity deleting = openEditor(main);
		deleting.findViewById(R.id.btnDelete).performClick();
		close(main, deleting);
		waitFor(() -> shownHistory(main).equals(Collections.singletonList(row(yesterday, 10, "05:00", "08:00", 86))));
	}

	/** Include flags, zone marks and target rounds are stored and change the listed score; reset brings the defaults back. */
	@Test
	public void markSettingsChangeScoresUntilReset() throws Exception {
		Locale.setDefault(new Locale("ar", "EG"));
		String today = day(0);
		putHistory(today, "04:30", "07:00", 10);
		MainActivity main = startMain();
		// start 5 + done 5 + 10 rounds 3, of 15
		waitFor(() -> shownHistory(main).equals(Collections.singletonList(row(today, 10, "04:30", "07:00", 86))));

		UpdateHistoryActivity edit = openEditor(main);
		edit.findViewById(R.id.marksIncludeStartTime).performClick();
		edit.findViewById(R.id.round4).performClick();
		chooseInLatestDialog(9);
		edit.findViewById(R.id.completeTime1).performClick();
		idle();
		MaterialTimePicker time = (MaterialTimePicker) edit.getSupportFragmentManager().findFragmentByTag("tag");
		time.setHour(6);
		time.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
		idle();
		edit.findViewById(R.id.targetRounds).performClick();
		chooseInLatestDialog(12);
		assertEquals("Target rounds: 12|06:00|9", text(edit, R.id.targetRounds) + "|" + text(edit, R.id.completeTime1) + "|" + text(edit, R.id.round4));
		assertEquals(12, AppSettings.INSTANCE.getTargetRounds());
		edit.getOnBackPressedDispatcher().onBackPressed();
		close(main, edit);
		// start left out; done 07:00 is after the new 06:00 mark: 4; 10 rounds are above the new 9 mark: 4; of 10
		waitFor(() -> shownHistory(main).equals(Collections.singletonList(row(today, 10, "04:30", "07:00", 80))));

		UpdateHistoryActivity again = openEditor(main);
		assertFalse(((CheckBox) again.findViewById(R.id.marksIncludeStartTime)).isChecked());
		assertEquals("Target rounds: 12|06:00|9", text(again, R.id.targetRounds) + "|" + text(again, R.id.completeTime1) + "|" + text(again, R.id.round4));
		again.findViewById(R.id.btnResetMarks).performClick();
		assertEquals("Score settings reset", ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) again.findViewById(R.id.marksIncludeStartTime)).isChecked());
		assertEquals("Target rounds: 16|08:00|12", text(again, R.id.targetRounds) + "|" + text(again, R.id.completeTime1) + "|" + text(again, R.id.round4));
		assertEquals(16, AppSettings.INSTANCE.getTargetRounds());
		again.getOnBackPressedDispatcher().onBackPressed();
		close(main, again);
		waitFor(() -> shownHistory(main).equals(Collections.singletonList(row(today, 10, "04:30", "07:00", 86))));
	}

	private MainActivity startMain() {
		startService();
		return launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/** Taps "update history" on the main screen and starts the editor MainActivity asked for. */
	private UpdateHistoryActivity openEditor(MainActivity main) {
		main.findViewById(R.id.btnHistoryUpdate).performClick();
		request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(UpdateHistoryActivity.class.getName(), request.getComponent().getClassName());
		return launch(UpdateHistoryActivity.class, request);
	}

	/** Waits for the editor to finish and hands its result back to MainActivity. */
	private void close(MainActivity main, UpdateHistoryActivity edit) throws Exception {
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
	}

	private static String fields(Activity edit) {
		return text(edit, R.id.startedAt) + "|" + text(edit, R.id.completedAt) + "|" + text(edit, R.id.rounds);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String row(String date, int rounds, String start, String done, int score) {
		return "Date: " + date + "|Rounds: " + rounds + "|Start: " + start + "|Done: " + done + "|Score: " + score + "%";
	}

	private static String day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, offset);
		return day(cal);
	}
}
