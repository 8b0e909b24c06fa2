/*
 * Tests the daily chanting reminder and the push-message path by reading Robolectric's shadow
 * alarm and notification managers. Reminders are set through Logger.INSTANCE.scheduleReminder with
 * entries from R.array.chanting_reminder_times. Entry 0, "None", leaves no alarm, and each other
 * entry leaves exactly one repeating alarm. The push tests feed messages to FCMService directly,
 * and also through a c2dm broadcast. They then inspect the posted notification, the activity its
 * tap opens and the stored device token.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.audio.Logger;
import com.google.firebase.messaging.RemoteMessage;
import com.hk.cm.other.LaunchActivity;
import com.hk.cm.service.FCMService;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

public class ReminderPushTest extends AppTest {

	private ShadowAlarmManager alarms() {
		// Looks up the system service on each call, so the shadow always reflects the app's
		// current alarm state.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The picked time sets a daily alarm whose broadcast runs ReminderWorker, which posts today's quote. */
	@Test
	public void reminderAlarmPostsTodaysQuote() throws Exception {
		String[] times = app.getResources().getStringArray(R.array.chanting_reminder_times);
		// Any real entry works here; firing the alarm directly avoids waiting for its trigger
		// time, and idle lets the broadcast and the work it starts finish.
		Logger.INSTANCE.scheduleReminder(app, times[3]);
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		alarms().fireAlarm(alarm);
		idle();

		List<Notification> posted = notifications().getAllNotifications();
		// Exactly one notification, so firing the alarm posts once.
		assertEquals(1, posted.size());
		Bundle extras = posted.get(0).extras;
		assertEquals(app.getString(R.string.reminder_notification_title), extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(todaysQuote()[1], extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Entry 0 is "None" (checked in the next test), and choosing it must cancel the alarm set
		// above.
		Logger.INSTANCE.scheduleReminder(app, times[0]);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	/** Rules: each entry gives one daily RTC_WAKEUP alarm at its hour and minute, the next one still to come. */
	@Test
	public void reminderTimeIsNextOccurrenceRepeatingDaily() {
		String[] times = app.getResources().getStringArray(R.array.chanting_reminder_times);
		assertEquals("None", times[0]);
		for (int i = 1; i < times.length; i++) {
			// Taken before scheduling, so a correct trigger time must lie after it.
			long now = System.currentTimeMillis();
			Logger.INSTANCE.scheduleReminder(app, times[i]);
			List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
			// One alarm after each call shows a new time replaces the previous alarm instead of
			// adding another.
			assertEquals(times[i], 1, scheduled.size());
			ScheduledAlarm alarm = scheduled.get(0);
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.getTriggerAtMs());
			assertEquals(times[i], String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
			// Both fields are non-negative, so a zero sum means the alarm fires on the exact
			// minute.
			assertEquals(0, at.get(Calendar.SECOND) + at.get(Calendar.MILLISECOND));
			assertTrue(times[i], alarm.getTriggerAtMs() > now);
			// Going back one day must land at or before now. At 10:00, for example, "04:00" must
			// trigger tomorrow, because today's 04:00 has already passed.
			at.add(Calendar.DAY_OF_YEAR, -1);
			assertTrue(times[i] + " is not the next one", at.getTimeInMillis() <= now);
		}
	}

	/** A data message becomes a notification whose tap opens LaunchActivity with the url; the token is stored. */
	@Test
	public void pushMessagePostsNotificationAndTokenIsStored() throws Exception {
		FCMService service = Robolectric.buildService(FCMService.class).create().get();
		// A message with no data posts nothing.
		service.onMessageReceived(new RemoteMessage(new Bundle()));
		assertTrue(notifications().getAllNotifications().isEmpty());

		Bundle data = new Bundle();
		data.putString("title", "News");
		data.putString("body", "A new page");
		data.putString("url", "https://example.org/page");
		service.onMessageReceived(new RemoteMessage(data));
		List<Notification> posted = notifications().getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("News", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("A new page", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PendingIntent tap = n.contentIntent;
		// The tap must start an activity, and the saved intent shows which activity opens and with
		// what extras.
		assertTrue(shadowOf(tap).isActivity());
		Intent opened = shadowOf(tap).getSavedIntent();
		assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("https://example.org/page", opened.getStringExtra("url"));

		// No token is stored before onNewToken runs, so the later value can only come from it.
		assertNull(prefs.getString("DEVICE_TOKEN", null));
		service.onNewToken("token-1");
		assertEquals("token-1", prefs.getString("DEVICE_TOKEN", null));
	}

	/** End to end: the push service's c2dm broadcast reaches the manifest's receiver, which hands it to FCMService. */
	@Test
	public void c2dmBroadcastEndsInFcmServiceNotification() throws Exception {
		Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		// Creates the service with the messaging-event intent and registers its binder. A bind to
		// FCMService from the manifest's receiver then reaches this instance.
		FCMService service = Robolectric.buildService(FCMService.class, event).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FCMService.class), service.onBind(event));
		// The fields travel as plain broadcast extras. Delivery passes through the receiver and
		// the bind, so the check below waits instead of asserting at once.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("title", "News").putExtra("body", "A new page").putExtra("url", "https://example.org/page"));
		waitFor(() -> notifications().getAllNotifications().size() == 1);
		assertEquals("News", notifications().getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}
}
