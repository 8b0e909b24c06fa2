/*
 * Tests the screens driven by Firebase Remote Config and the bundled HTML pages. Remote values are
 * set as Remote Config defaults, and the update dialog and the info badge depend on them. Each
 * menu item or help button must start WebviewActivity with an asset url whose anchor exists in the
 * HTML. That activity must then show the matching toolbar title and load the url.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hk.cm.main.InfoActivity;
import com.hk.cm.main.MainActivity;
import com.hk.cm.main.WebviewActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class PagesTest extends AppTest {

	/** Offline the remote values are the defaults. */
	private static void remoteValues(Object... keysAndValues) throws Exception {
		// Arguments alternate key and value; an odd count fails on the missing value.
		Map<String, Object> values = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			values.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
		// Blocks until the defaults are set, so the next launch reads them.
		waitFor(task::isComplete);
	}

	private MainActivity launchMain() {
		return launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	private String asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The update dialog only for a remote version above 14 with show_update on. */
	@Test
	public void updateDialogWhenRemoteVersionIsNewer() throws Exception {
		startService();
		// Neither version 14 with show_update on nor version 15 with it off shows a dialog; the
		// null check below covers both launches.
		remoteValues("update_version_code", 14L, "show_update", true);
		launchMain();
		remoteValues("update_version_code", 15L, "show_update", false);
		launchMain();
		assertNull(ShadowDialog.getLatestDialog());

		remoteValues("update_version_code", 15L, "show_update", true);
		launchMain();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
		assertEquals(app.getString(R.string.home_update_title), title.getText().toString());
	}

	/** The info badge while the remote info_number is newer; InfoActivity shows the page and clears it. */
	@Test
	public void infoBadgeUntilInfoPageSeen() throws Exception {
		startService();
		remoteValues("info_number", 3L);
		// The stored number 2 is below the remote 3, so the menu shows the new-info icon.
		prefs.edit().putLong("info_number", 2L).commit();
		MainActivity main = launchMain();
		assertEquals(R.drawable.ic_info_new, infoIcon(main));

		shadowOf(main).clickMenuItem(R.id.action_info);
		// The info page is started for a result, and delivering that result back below switches
		// the icon.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(InfoActivity.class.getName(), started.intent.getComponent().getClassName());
		InfoActivity info = launch(InfoActivity.class, started.intent);
		String url = shadowOf((WebView) info.findViewById(R.id.infoWeb)).getLastLoadedUrl();
		assertEquals("file:///android_asset/info.html", url);
		assertTrue(asset("info.html").length() > 0);
		// InfoActivity stores the remote number and returns RESULT_OK.
		assertEquals(3L, prefs.getLong("info_number", 0L));
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(R.drawable.ic_info, infoIcon(main));
	}

	private static int infoIcon(MainActivity main) {
		MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_info);
		// The icon is identified by the drawable resource it was created from.
		return shadowOf(item.getIcon()).getCreatedFromResId();
	}

	/** Each menu page and help button opens WebviewActivity with its title and the bundled page at its anchor. */
	@Test
	public void menuPagesAndHelpButtonsOpenBundledPages() throws Exception {
		startService();
		MainActivity main = launchMain();
		String guide = app.getString(R.string.user_guide_title);
		// Each row holds the view or menu id, the expected toolbar title and the asset path with
		// an optional #anchor.
		Object[][] pages = {
				{R.id.action_user_guide, guide, "user_guide.html"},
				{R.id.action_purport_to_hk, app.getString(R.string.action_purport_to_hk), "purport_to_hare_krishna.html"},
				{R.id.action_why_hk, app.getString(R.string.action_why_hk), "why_hare_krishna.html"},
				{R.id.action_who_is_prabhupada, app.getString(R.string.action_who_is_prabhupada), "who_is_prabhupada.html"},
				{R.id.helpBGSound, guide, "user_guide.html#bg_sound"},
				{R.id.helpChantWithSP, guide, "user_guide.html#chant_with_sp"},
				{R.id.helpHistory, guide, "user_guide.html#my_history"},
				{R.id.helpMonitor, guide, "user_guide.html#monitor"},
				{R.id.helpQuote, guide, "user_guide.html#chanting_inspiration"},
		};
		for (Object[] page : pages) {
			View button = main.findViewById((Integer) page[0]);
			// Help buttons are views on the screen; an id with no view is clicked as a menu item.
			if (button != null) {
				button.performClick();
			} else {
				shadowOf(main).clickMenuItem((Integer) page[0]);
			}
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
			String url = "file:///android_asset/" + page[2];
			assertEquals(url, intent.getStringExtra("url"));
			String[] fileAndAnchor = ((String) page[2]).split("#");
			String html = asset(fileAndAnchor[0]);
			// For an anchored path, the page must contain an element with that id.
			assertTrue(url, fileAndAnchor.length == 1 || html.contains("id=\"" + fileAndAnchor[1] + "\""));

			WebviewActivity web = launch(WebviewActivity.class, intent);
			// The launched page shows its title in the toolbar and loads the full url, anchor
			// included.
			assertEquals(page[1], ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
			assertEquals(url, shadowOf((WebView) web.findViewById(R.id.userGuideView)).getLastLoadedUrl());
		}
	}
}
