/*
 * Robolectric tests drive MainActivity's quote card and picture gallery with clicks, then check
 * views, dialog text and stored preferences. Both tests start through launchMain and use the
 * helpers inherited from AppTest (launch, waitFor, idle, todaysQuote, prefs). The quote test
 * resets "quotehidedate" and compares the card and the read-more dialog against today's quote. It
 * then marks the quote as read and relaunches to show the hide persists for the day. The gallery
 * test starts at index 20 and compares the shown bitmap and caption colour with values it computes
 * here from the same drawables.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.palette.graphics.Palette;

import app.settings.AppSettings;
import com.hk.cm.main.MainActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class QuoteGalleryTest extends AppTest {

	/**
	 * Starts the foreground service before the activity, so each test opens the main screen in the
	 * same state; the relaunch in the quote test skips this and reuses the running service.
	 */
	private MainActivity launchMain() {
		startService();
		return launch(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/** Today's quote on the card, the read-more dialog, and mark as read hiding the card for the day. */
	@Test
	public void quoteOfTheDayShowsAndHidesForTheDay() throws Exception {
		// Resets the stored hide date so it cannot equal today's date, which the test later
		// expects the mark-as-read button to write.
		prefs.edit().putString("quotehidedate", "").commit();
		// The three entries are used as follows: [0] opens the dialog text, [1] is the card body
		// and [2] fills quoteTitle and the brackets in the dialog.
		String[] quote = todaysQuote();
		MainActivity activity = launchMain();
		TextView body = activity.findViewById(R.id.quoteBody);
		// The body is filled after launch, so the check waits until it holds text before comparing
		// it.
		waitFor(() -> body.getText().length() > 0);
		assertEquals(quote[1], body.getText().toString());
		assertEquals(quote[2], ((TextView) activity.findViewById(R.id.quoteTitle)).getText().toString());

		activity.findViewById(R.id.btnQuoteReadMore).performClick();
		// The read-more click opens this dialog, so the latest dialog is the one to check.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		// No reference in the line: the author stands in brackets under the text.
		assertEquals(quote[0] + "\n\n" + quote[1] + "\n(" + quote[2] + ")", message);

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs main-looper work queued for up to two seconds, such as the card being hidden after
		// the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Builds the date the same way the stored value is expected to look: a four-digit year,
		// month and day joined by dashes, in the default locale.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		assertEquals(today, prefs.getString("quotehidedate", null));
		assertEquals(View.GONE, activity.findViewById(R.id.quoteLayout).getVisibility());

		// A fresh activity must also hide the card, which shows the hide comes from the stored
		// date and not from the first activity's view state.
		MainActivity again = launch(MainActivity.class, new Intent(app, MainActivity.class));
		assertEquals(View.GONE, again.findViewById(R.id.quoteLayout).getVisibility());
	}

	/** A tap shows the next picture (21 wraps to the first) with the caption coloured from its palette; the menu shows the gallery. */
	@Test
	public void galleryTapShowsNextPictureAndMenuShowsGallery() throws Exception {
		// The index is zero-based: 20 shows gallery21, and one tap after it wraps to gallery1.
		AppSettings.INSTANCE.setGalleryIndex(20);
		MainActivity activity = launchMain();
		ImageView image = activity.findViewById(R.id.galleryImage);
		TextView caption = activity.findViewById(R.id.galleryTxt);
		assertTrue(sameBitmap(image, R.drawable.gallery21));
		// The caption colour is awaited rather than asserted at once, because it may be applied
		// later than the image.
		int first = captionColour(activity, R.drawable.gallery21);
		waitFor(() -> caption.getCurrentTextColor() == first);

		activity.findViewById(R.id.galleryLayout).performClick();
		assertTrue(sameBitmap(image, R.drawable.gallery1));
		int next = captionColour(activity, R.drawable.gallery1);
		waitFor(() -> caption.getCurrentTextColor() == next);

		// Tapping the chant view hides the gallery; the menu item below must bring it back.
		activity.findViewById(R.id.chantHK).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.galleryLayout).getVisibility());
		DrawerLayout drawer = activity.findViewById(R.id.mainLayout);
		// Closes any open drawer first, so the open-drawer check at the end can only come from the
		// show-gallery action.
		drawer.closeDrawers();
		shadowOf(activity).clickMenuItem(R.id.action_show_gallery);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The drawer settles in its draw pass, which Robolectric does not run by itself.
		drawer.computeScroll();
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.galleryLayout).getVisibility());
		// Showing the gallery also opens the drawer on the end side.
		assertTrue(drawer.isDrawerOpen(GravityCompat.END));
	}

	/** Day mode: the dark vibrant swatch of the picture, else colorPrimaryDark. */
	private static int captionColour(MainActivity activity, int resId) {
		// Decodes the same drawable and generates its palette synchronously. For example, a
		// picture with no dark vibrant swatch expects colorPrimaryDark.
		Palette palette = Palette.from(BitmapFactory.decodeResource(activity.getResources(), resId)).generate();
		return palette.getDarkVibrantSwatch() != null ? palette.getDarkVibrantSwatch().getRgb()
				: ContextCompat.getColor(activity, R.color.colorPrimaryDark);
	}

	private static boolean sameBitmap(ImageView image, int resId) {
		// The cast assumes the view holds a BitmapDrawable. sameAs compares size, config and
		// pixels against a fresh decode of the resource.
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		return shown.sameAs(BitmapFactory.decodeResource(image.getResources(), resId));
	}
}
