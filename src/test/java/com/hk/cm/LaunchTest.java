/*
 * Follows a first launch from start to finish. LaunchActivity writes default preferences and, once
 * two seconds of main-looper time have run, starts MainActivity and finishes itself. The new
 * intent still carries the url extra, and MainActivity built from it starts an ACTION_VIEW for
 * that url.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hk.cm.main.MainActivity;
import com.hk.cm.other.LaunchActivity;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends AppTest {

	/** The first launch writes the defaults, shows the splash, then opens MainActivity with the pushed url. */
	@Test
	public void firstLaunchWritesDefaultsAndOpensMainWithUrl() {
		Intent intent = new Intent(app, LaunchActivity.class).putExtra("url", "https://example.org/news");
		LaunchActivity launch = launch(LaunchActivity.class, intent);
		// The flag is read with a default of true, so false proves it was written.
		assertFalse(prefs.getBoolean("launchprefreset", true));
		assertEquals(5000, prefs.getInt("timeinterval", 0));
		assertEquals("None", prefs.getString("chantingremindertime", null));

		// Runs main-looper tasks due in the next two seconds of simulated time, so the splash's
		// delayed start fires.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent main = shadowOf(launch).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		startService();
		MainActivity activity = launch(MainActivity.class, main);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.org/news", opened.getDataString());
		launch(MainActivity.class, main);
		assertNull("a rebuilt main screen opens the link again", shadowOf(activity).getNextStartedActivity());
	}
}
