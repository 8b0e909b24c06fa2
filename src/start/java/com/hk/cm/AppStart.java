package com.hk.cm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.hk.cm.other.LaunchActivity;
import com.hk.cm.service.FGService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app the way Android would, with Robolectric as the host. It starts
 * the manifest's content providers, launches LaunchActivity from the launcher, follows the intent
 * it starts to MainActivity (bound to FGService) and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.hk.cm", PackageManager.GET_PROVIDERS).providers;
		Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
		for (ProviderInfo provider : providers) {
			Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
		}
		// The foreground service MainActivity starts and binds: Android creates it on the first start.
		Intent service = new Intent(RuntimeEnvironment.getApplication(), FGService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
				Robolectric.buildService(FGService.class, service).create().get().onBind(service));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.hk.cm", LaunchActivity.class.getName());
		Activity screen = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
		for (int i = 1; screen != null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			save(screen, i + "-" + screen.getClass().getSimpleName());
			Intent next = shadowOf(screen).getNextStartedActivity();
			screen = next == null || next.getComponent() == null ? null
					: Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
