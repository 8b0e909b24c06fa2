/*
 * Tests main-menu items on a MainActivity that @Before builds after starting the service. menu()
 * clicks an item through the activity's shadow and then idles; dialog buttons are pressed with
 * SoundTest.dialogButton. The tests check stored preferences, the night mode, the intents the
 * activity or app started, and the service's state after the exit action is delivered.
 */
package com.hk.cm;

import static com.hk.cm.SoundTest.dialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.hk.cm.main.MainActivity;
import com.hk.cm.service.FGService;

import app.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's theme, share, about, policy, update and exit items. */
public class MenuTest extends AppTest {
	/**
	 * Rebuilt before each test; menu() clicks on this controller's activity.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void openMain() {
		startService();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	private void menu(int id) {
		shadowOf(controller.get()).clickMenuItem(id);
		idle();
	}

	/** The theme dialog stores "themeid" and applies light, dark or the system's night mode. */
	@Test
	public void themeDialogAppliesLightDarkOrSystem() {
		// Indexed by dialog choice: 0 follows the system, 1 is light and 2 is dark.
		int[] modes = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
		// Consecutive choices differ, so each pass must change both the stored themeid and the
		// mode.
		for (int choice : new int[] {2, 1, 0}) {
			menu(R.id.action_theme);
			chooseInLatestDialog(choice);
			dialogButton(DialogInterface.BUTTON_POSITIVE);
			assertEquals(choice, prefs.getInt("themeid", -1));
			assertEquals(modes[choice], AppCompatDelegate.getDefaultNightMode());
		}
	}

	/** Share opens a chooser with the app's message; policy and update open their links; about shows the version
	 * and its contact address opens a mail chooser. */
	@Test
	public void shareAboutPolicyAndUpdateOpenTheirPages() {
		MainActivity main = controller.get();
		menu(R.id.action_share);
		// Share goes through a chooser, and the SEND intent inside it carries the app's share
		// message.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(main.getString(R.string.menu_share_app_msg), send.getStringExtra(Intent.EXTRA_TEXT));

		menu(R.id.action_policy);
		assertEquals("https://policy.example/privacy.html", shadowOf(main).getNextStartedActivity().getDataString());
		menu(R.id.action_update);
		Intent update = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("market://details?id=com.hk.cm", update.getDataString());

		// Registers one app that answers SENDTO mailto: intents before the about dialog opens, so
		// the contact link's mail intent resolves.
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "org.example.mail";
		mailApp.activityInfo.name = "Compose";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
		menu(R.id.action_about);
		AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
		// Only the end of the label is compared, since the version follows other text.
		assertTrue(((android.widget.TextView) about.findViewById(R.id.aboutVersion)).getText().toString().endsWith("23.3.7"));
		about.findViewById(R.id.contactEmail).performClick();
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("support@chant-counter.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/** Exit, once confirmed, unbinds, sends the stop action that ends the service, and closes the screen. */
	@Test
	public void exitStopsTheServiceAndFinishes() {
		MainActivity main = controller.get();
		// Cleared first, so a later true can only come from exit.
		AppSettings.INSTANCE.setSplashPending(false);
		menu(R.id.action_exit);
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(AppSettings.INSTANCE.isSplashPending());
		// Exit unbinds at least one service connection.
		assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
		Intent stop = null;
		// Drains the started services; the last one must be the stop request.
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
			stop = next;
		}
		assertNotNull(stop);
		assertEquals("ACTION_STOP_FG_SERVICE", stop.getAction());
		assertEquals(FGService.class.getName(), stop.getComponent().getClassName());
		// Delivering that intent to the service, with flags 0 and start id 2, makes it stop itself
		// and leave the foreground.
		serviceController.withIntent(stop).startCommand(0, 2);
		assertTrue(shadowOf(serviceController.get()).isStoppedBySelf());
		assertTrue(shadowOf(serviceController.get()).isForegroundStopped());
	}
}
