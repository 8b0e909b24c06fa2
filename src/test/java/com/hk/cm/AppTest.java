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
import com.hk.cm.app.MMDatabase;
import com.hk.cm.service.FGService;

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
	}

	/** Statics live on between the tests of one class loader: each test starts from a new database. */
	@After
	public void endProcess() throws Exception {
		MMDatabase db = MMDatabase.getDatabase(app);
		db.close();
		Field instance = MMDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		FirebaseApp.clearInstancesForTest();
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
}
