/*
 * Tests library classes on their own: the timer helper and its factory, the swipe-to-dismiss touch
 * listener, the HkDataSource builder, DisplayLog's level filter and line formats, and the provider
 * factories. Time moves only when advance() idles the main looper, so timers and animations
 * complete without real waiting. Swipe events carry timestamps at fixed offsets from one base, so
 * each drag has a known duration.
 */
package com.hk.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.data.DataRepository;
import app.data.PreferencesStore;
import app.display.DisplayLog;
import app.display.HkDataSource;
import app.display.SwipeDismissListener;
import app.display.TimerHelper;
import app.display.TimerHelperFactory;
import app.inject.AppModule;
import app.inject.ProvideFactory;
import app.model.Model;
import app.presenter.HkPresenter;
import app.presenter.HkPresenterProvider;
import app.settings.AppSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The library pieces do what their code and comments say. */
public class LibraryTest extends AppTest {

	/**
	 * Runs every main-looper task due within ms of simulated time.
	 */
	private static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** One shared factory, a new helper per get(); a timer reports its finish once, cancel stops it, a restart cancels the earlier one. */
	@Test
	public void timerHelperFinishesCancelsAndRestarts() {
		assertSame(TimerHelperFactory.getInstance(), TimerHelperFactory.getInstance());
		TimerHelper timer = TimerHelperFactory.getInstance().get();
		assertNotSame(timer, TimerHelperFactory.getInstance().get());

		List<String> finished = new ArrayList<>();
		// The finish is due 1000 ms after start: nothing has run at 900 ms, and exactly one call
		// has run by 1100 ms.
		timer.start(() -> finished.add("a"), 1000, 100);
		advance(900);
		assertTrue(finished.isEmpty());
		advance(200);
		assertEquals(List.of("a"), finished);

		timer.start(() -> finished.add("b"), 1000, 100);
		timer.cancel();
		advance(2000);
		assertEquals(List.of("a"), finished);

		// Restarting the same helper drops the first run, so a single cancel leaves neither c nor
		// d reporting.
		timer.start(() -> finished.add("c"), 1000, 100);
		timer.start(() -> finished.add("d"), 1000, 100);
		timer.cancel();
		advance(2000);
		assertEquals(List.of("a"), finished);
	}

	/** A drag past half the width slides the view out and reports it; a short slow drag puts it back; canDismiss false ignores the touch. */
	@Test
	public void swipeDismissListenerDismissesOnlyPastHalfWidth() {
		List<Object> dismissed = new ArrayList<>();
		// A one-element array lets the callback read a value the test changes between drags.
		boolean[] allowed = {true};
		FrameLayout parent = new FrameLayout(app);
		View view = new View(app);
		// Laying out the parent fixes the view at 1000 px wide, so half the width is 500 px.
		parent.addView(view, new FrameLayout.LayoutParams(1000, 100));
		parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		parent.layout(0, 0, 1000, 100);
		SwipeDismissListener listener = new SwipeDismissListener(view, "token", new SwipeDismissListener.DismissCallbacks() {
			@Override
			public boolean canDismiss(Object token) {
				return allowed[0];
			}

			@Override
			public void onDismissed(View v, Object token) {
				dismissed.add(token);
				// When dismissal is reported the height has been animated down to 1; it is back to
				// 100 after the animation.
				assertEquals(1, v.getLayoutParams().height);
			}
		});
		// The translation trails the finger by the touch slop, so a drag from 100 to 300 moves the
		// view 200 px minus the slop.
		int slop = ViewConfiguration.get(app).getScaledTouchSlop();

		drag(listener, 100, 300, 1000);
		assertEquals(300 - 100 - slop, view.getTranslationX(), 0.01f);
		assertEquals(0.6f, view.getAlpha(), 0.01f);
		// Lifted at 2000 ms after 200 px, the drag is short and slow, so the view animates back
		// without a dismissal.
		touch(listener, MotionEvent.ACTION_UP, 300, 2000);
		advance(1000);
		assertEquals(0f, view.getTranslationX(), 0.01f);
		assertEquals(1f, view.getAlpha(), 0.01f);
		assertTrue(dismissed.isEmpty());

		allowed[0] = false;
		// With canDismiss false, even a 700 px drag leaves the view in place.
		drag(listener, 100, 800, 1000);
		assertEquals(0f, view.getTranslationX(), 0.01f);

		allowed[0] = true;
		// 600 px in 100 ms passes half the width, so the view slides out and the token is
		// reported.
		drag(listener, 100, 700, 100);
		touch(listener, MotionEvent.ACTION_UP, 700, 200);
		advance(2000);
		assertEquals(List.of("token"), dismissed);
		assertEquals(100, view.getLayoutParams().height);
		assertEquals(0f, view.getTranslationX(), 0.01f);
		assertEquals(1f, view.getAlpha(), 0.01f);
	}

	private static void drag(SwipeDismissListener listener, float fromX, float toX, long moveAt) {
		touch(listener, MotionEvent.ACTION_DOWN, fromX, 0);
		touch(listener, MotionEvent.ACTION_MOVE, toX, moveAt);
	}

	private static void touch(SwipeDismissListener listener, int action, float x, long at) {
		long base = SystemClock.uptimeMillis();
		// The down time is the current uptime and the event time is at ms later.
		MotionEvent event = MotionEvent.obtain(base, base + at, action, x, 50, 0);
		// The listener is handed null for the view; the assertions show it moves the view it was
		// built with.
		listener.onTouch(null, event);
		event.recycle();
	}

	/** Sizes are ratio times base, truncated; an unset size throws; build() hands out the one instance. */
	@Test
	public void hkDataSourceBuilder() {
		// 0.8 × 1080 = 864.
		HkDataSource.Builder builder = HkDataSource.newBuilder().setWidthRatio(0.8f).setBaseWidth(1080);
		HkDataSource source = builder.build();
		assertEquals(864, source.getWidth());
		// With no height ratio or base set yet, getHeight throws a NullPointerException.
		assertThrows(NullPointerException.class, source::getHeight);
		// Setting them afterwards reaches the source already built: 0.33 × 100 truncates to 33.
		builder.setHeightRatio(0.33f).setBaseHeight(100);
		assertSame(source, builder.build());
		assertEquals(33, source.getHeight());
	}

	/** Debug and info only when loggable for the tag, errors always; banner, value and point lines. */
	@Test
	public void displayLogFollowsLoggableLevel() {
		// At ERROR only e1 gets through; at DEBUG the banner, value, point and info lines all
		// appear, in call order.
		ShadowLog.setLoggable("FIAM.Display", Log.ERROR);
		DisplayLog.debug("d1");
		DisplayLog.info("i1");
		DisplayLog.error("e1");
		ShadowLog.setLoggable("FIAM.Display", Log.DEBUG);
		DisplayLog.logBanner("head");
		DisplayLog.logValue("level", 1.5f);
		DisplayLog.logPoint("at", 1f, 2f);
		DisplayLog.info("i2");
		List<String> lines = ShadowLog.getLogsForTag("FIAM.Display").stream()
				.map(item -> item.msg).collect(Collectors.toList());
		assertEquals(List.of("e1", "============ head ============", "level: 1.5", "at: (1.0, 2.0)", "i2"), lines);
	}

	/** Both providers build a new object per get() from what their providers hand over at that call. */
	@Test
	public void providersBuildFromTheirProviders() {
		int[] calls = new int[3];
		HkPresenterProvider presenters = HkPresenterProvider.create(
				() -> { calls[0]++; return HkDataSource.newBuilder().build(); },
				() -> { calls[1]++; return null; },
				() -> { calls[2]++; return AppSettings.INSTANCE; });
		HkPresenter first = presenters.get();
		assertNotSame(first, presenters.get());
		// Each get() calls each of the three providers once, so two calls give 2 apiece. The null
		// from the second provider does not stop construction.
		assertEquals("[2, 2, 2]", java.util.Arrays.toString(calls));

		DataRepository data = new DataRepository();
		PreferencesStore store = new PreferencesStore();
		ProvideFactory factory = ProvideFactory.create(new AppModule(), () -> data, () -> store);
		Model.Binding binding = factory.get();
		// The binding holds the exact instances the providers return, and each get() builds a new
		// Binding.
		assertSame(data, binding.data);
		assertSame(store, binding.prefs);
		assertNotSame(binding, factory.get());
	}
}
