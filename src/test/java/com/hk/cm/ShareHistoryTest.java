package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.hk.cm.main.MainActivity;
import com.hk.cm.main.ShareHistory;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareHistoryTest extends AppTest {

	/** FileProvider keeps each authority's roots in a static cache, but every test has a new external cache dir. */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Share -> text, CSV or image -> a chooser; text and CSV list every day, the CSV header alone carries "%". */
	@Test
	public void shareOffersTextCsvAndImageReports() throws Exception {
		Calendar cal = Calendar.getInstance();
		String today = day(cal);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		String yesterday = day(cal);
		putHistory(today, "04:30", "07:00", 16);
		putHistory(yesterday, "08:00", "10:00", 12);
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		waitFor(() -> shownHistory(main).size() == 2);
		String title = "My chanting report " + today + " to " + yesterday;

		Intent text = share(main, 0);
		assertEquals("text/plain", text.getType());
		assertEquals(title, text.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(title
				+ "\n\nDate: " + today + "\nRounds: 16\nStart: 04:30\nDone: 07:00\nScore: 100%"
				+ "\n\nDate: " + yesterday + "\nRounds: 12\nStart: 08:00\nDone: 10:00\nScore: 73%",
				text.getStringExtra(Intent.EXTRA_TEXT));

		Intent csv = share(main, 1);
		assertEquals("text/*", csv.getType());
		assertEquals(title, csv.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Date:,Rounds:,Start:,Done:,Score:%\n" + today + ",16,04:30,07:00,100\n" + yesterday + ",12,08:00,10:00,73",
				read(csv, "MyChantingReport.csv"));

		Intent image = share(main, 2);
		assertEquals("image/*", image.getType());
		assertTrue(read(image, "MyChantingReport.png").startsWith("\u0089PNG"));
	}

	/** With no history the button only says so; ShareHistory itself then shares just the text, or a CSV of just the header. */
	@Test
	public void emptyHistoryIsNotOfferedAndReportsHoldOnlyTextOrHeader() throws Exception {
		startService();
		MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
		waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.recyclerHistory)).getAdapter() != null);
		main.findViewById(R.id.btnHistoryShare).performClick();
		assertEquals("There is no history to share.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		assertEquals("Report", run(main, 0).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Date:,Rounds:,Start:,Done:,Score:%", read(run(main, 1), "MyChantingReport.csv"));
	}

	/** Taps share, picks the type, and returns the intent inside the chooser MainActivity starts. */
	private static Intent share(MainActivity main, int type) throws Exception {
		main.findViewById(R.id.btnHistoryShare).performClick();
		chooseInLatestDialog(type);
		return chosen(main);
	}

	/** Runs ShareHistory for an empty history; it suspends until the main looper opens the chooser. */
	private static Intent run(MainActivity main, int type) throws Exception {
		new ShareHistory(type, new Intent(Intent.ACTION_SEND), "Report", main).invoke(new Continuation<Unit>() {
			@Override
			public CoroutineContext getContext() {
				return EmptyCoroutineContext.INSTANCE;
			}

			@Override
			public void resumeWith(Object result) {
			}
		});
		return chosen(main);
	}

	private static Intent chosen(MainActivity main) throws Exception {
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share as", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	}

	/** The attached report: the app's FileProvider must resolve the Uri to the file in the external cache. */
	private String read(Intent send, String name) throws Exception {
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
		assertEquals("com.hk.cm.provider", uri.getAuthority());
		File file = new File(app.getExternalCacheDir(), name);
		try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals(name, c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
			assertEquals(file.length(), c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
	}
}
