package com.hk.cm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.hk.cm.app.MMDatabase;
import com.hk.cm.service.FGService;

import app.settings.AppSettings;
import app.settings.PushRouter;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * What the jobs' tests share: the process start Android would do (WorkManager with a synchronous
 * executor, Firebase), FGService created and bound the way MainActivity binds it, and a wait for
 * work that the app runs on its IO dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	protected SharedPreferences prefs;
	protected ServiceController<FGService> serviceController;

	@Before
	public void startProcess() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		WorkManagerTestInitHelper.initializeTestWorkManager(app,
				new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
		FirebaseApp.initializeApp(app);
		// Nothing plays, records or times, and no pushed link waits, when a test begins.
		PushRouter.INSTANCE.setPendingUrl(null);
		AppSettings.isChanting = AppSettings.isBgSoundPlaying = AppSettings.isMonitoring = false;
		AppSettings.isSleepAlertOn = AppSettings.isTimerRunning = AppSettings.isPtPlaying = false;
	}

	/** Statics live on between the tests of one class loader: each test starts from a new database and remote config. */
	@After
	public void endProcess() throws Exception {
		MMDatabase db = MMDatabase.getDatabase(app);
		db.close();
		Field instance = MMDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		FirebaseApp.clearInstancesForTest();
		ConfigCacheClient.clearInstancesForTest();
		ConfigStorageClient.clearInstancesForTest();
	}

	/** Creates FGService and answers MainActivity's bindService with its binder. */
	protected FGService startService() {
		Intent intent = new Intent(app, FGService.class);
		serviceController = Robolectric.buildService(FGService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FGService.class),
				serviceController.get().onBind(intent));
		return serviceController.get();
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** FGService's foreground notification (id 999) drawn from its RemoteViews, as the shade shows it. */
	protected android.view.View notificationView() {
		android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
		return shadowOf(manager).getNotification(999).contentView.apply(app, new android.widget.FrameLayout(app));
	}

	protected String notificationText(int id) {
		return ((android.widget.TextView) notificationView().findViewById(id)).getText().toString();
	}

	/** Today's line of assets/db/quotes.csv (day of year % 100), split at ';'. */
	protected String[] todaysQuote() throws java.io.IOException {
		int index = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR) % 100;
		try (java.io.BufferedReader r = new java.io.BufferedReader(
				new java.io.InputStreamReader(app.getAssets().open("db/quotes.csv")))) {
			return r.lines().skip(index).findFirst().get().split(";");
		}
	}

	/** A history row's date, as the app stores it. */
	protected static String day(java.util.Calendar cal) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(cal.getTime());
	}

	/** Runs the main looper until the condition holds: the app loads and writes on Dispatchers.IO. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Stores a history day the way the app's DAO does: one row per date. */
	protected void putHistory(String date, String startedAt, String completedAt, Integer rounds) {
		MMDatabase.getDatabase(app).getOpenHelper().getWritableDatabase().execSQL(
				"INSERT OR REPLACE INTO HistoryData (date, startedAt, completedAt, rounds) VALUES (?, ?, ?, ?)",
				new Object[] {date, startedAt, completedAt, rounds});
	}

	/** The main screen's history list as the user reads it: each row's texts joined by "|". */
	@SuppressWarnings("unchecked")
	protected static java.util.List<String> shownHistory(Activity main) {
		androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.recyclerHistory);
		androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
				(androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) list.getAdapter();
		java.util.List<String> rows = new java.util.ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
			androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			android.view.View item = holder.itemView;
			StringBuilder row = new StringBuilder();
			for (int id : new int[] {R.id.historyDate, R.id.historyRounds, R.id.historyStart, R.id.historyComplete, R.id.historyScore}) {
				row.append(row.length() == 0 ? "" : "|").append(((android.widget.TextView) item.findViewById(id)).getText());
			}
			rows.add(row.toString());
		}
		return rows;
	}

	/** Taps item `which` of the latest list dialog (MaterialAlertDialogBuilder's setItems / setSingleChoiceItems). */
	protected static void chooseInLatestDialog(int which) {
		android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
		items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
		idle();
	}
}
