/*
 * Robolectric tests drive MainActivity's bead counter with timed touches, hardware key events and
 * the drawer's pickers and buttons. After each step they compare the round:bead label, the
 * counter's own text and the foreground notification's title. Each test starts the service before
 * building the activity and calls idle() after input, so queued work has run before asserting.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hk.cm.main.MainActivity;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CounterTest extends AppTest {

	@Before
	public void nothingRunning() {
		prefs.edit().putBoolean("ishistoryautoupdate", false).apply();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A finger on the bead counter for the given time: under 600 ms is a tap. */
	static void touch(View view, long heldMs) {
		// Both events share one down time and the up event is stamped heldMs later, so the gesture
		// lasts exactly heldMs of event time.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + heldMs, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	static void press(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Taps, volume keys (only with their switch on) and the headset key count beads; 108 make a round. */
	@Test
	public void tapsKeysAndHeadsetCountBeadsIntoRounds() {
		// With volume-key counting off and hookbtnevent at 1, the volume-up press further down
		// must change nothing while the headset key adds one bead.
		prefs.edit().putBoolean("iscountonvolumekey", false).putInt("hookbtnevent", 1).apply();
		startService();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		MainActivity main = controller.get();
		View counter = main.findViewById(R.id.beadCounter);
		// 107 short taps, then a 700 ms hold that, as the assertions show, leaves the count at 107
		// instead of adding a bead.
		for (int i = 0; i < 107; i++) {
			touch(counter, 100);
		}
		touch(counter, 700);
		idle();
		assertEquals("000:107", text(main, R.id.beadTxt));
		assertEquals("107", text(main, R.id.beadCounter));
		// The 108th bead closes a round: 000:107 becomes 001:000 and the counter text drops back
		// to 0.
		touch(counter, 100);
		idle();
		assertEquals("001:000", text(main, R.id.beadTxt));
		assertEquals("0", text(main, R.id.beadCounter));
		// The notification pads rounds to two digits where the label uses three.
		assertEquals("Beads - 01:000", notificationText(R.id.notif_title));

		press(main, KeyEvent.KEYCODE_VOLUME_UP);
		press(main, KeyEvent.KEYCODE_HEADSETHOOK);
		idle();
		assertEquals("001:001", text(main, R.id.beadTxt));
		assertEquals("Beads - 01:001", notificationText(R.id.notif_title));

		// With the switch on and the activity cycled through pause, stop, restart and resume,
		// volume-down now adds a bead.
		prefs.edit().putBoolean("iscountonvolumekey", true).apply();
		controller.pause().stop().restart().resume();
		idle();
		press(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		idle();
		assertEquals("001:002", text(main, R.id.beadTxt));
	}

	/** The drawer pickers and Set take the counts; Reset and a long press on the count go to 000:000. */
	@Test
	public void drawerSetsAndResetsTheCount() {
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		((NumberPicker) main.findViewById(R.id.roundPicker)).setValue(16);
		((NumberPicker) main.findViewById(R.id.beadPicker)).setValue(5);
		// Set takes both pickers at once, round 16 and bead 5, and the counter shows only the
		// beads.
		main.findViewById(R.id.beadSet).performClick();
		idle();
		assertEquals("016:005", text(main, R.id.beadTxt));
		assertEquals("5", text(main, R.id.beadCounter));
		assertEquals("Beads - 16:005", notificationText(R.id.notif_title));
		touch(main.findViewById(R.id.beadCounter), 100);
		idle();
		assertEquals("016:006", text(main, R.id.beadTxt));

		// Reset zeroes both the label and the notification and confirms with the home_bead_reset
		// toast.
		main.findViewById(R.id.beadReset).performClick();
		idle();
		assertEquals("000:000", text(main, R.id.beadTxt));
		assertEquals("Beads - 00:000", notificationText(R.id.notif_title));
		assertEquals(main.getString(R.string.home_bead_reset), ShadowToast.getTextOfLatestToast());

		touch(main.findViewById(R.id.beadCounter), 100);
		idle();
		assertEquals("000:001", text(main, R.id.beadTxt));
		// A long press on the label also resets the count and clears the counter text.
		main.findViewById(R.id.beadTxt).performLongClick();
		idle();
		assertEquals("000:000", text(main, R.id.beadTxt));
		assertEquals("0", text(main, R.id.beadCounter));
	}
}
