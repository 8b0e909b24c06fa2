package app.settings;

import com.hk.cm.R;

/**
 * 应用设置配置类
 */
public final class AppSettings {

	// 应用全局设置
	private static boolean isHighlighted = true;
	/**
	 * All settings are plain statics without volatile or locking. Another thread is not guaranteed
	 * to see a write immediately.
	 */
	public static boolean isAnimated = true;
	public static boolean isSticky = true;
	private static boolean isSwipeEnabled = true;
	public static boolean isTracking = true;
	public static int maxRetries = 16;
	/**
	 * monitorTitleRes and monitorButtonRes start from the same string resource.
	 */
	public static int monitorTitleRes = R.string.btn_monitor;
	public static int monitorButtonRes = R.string.btn_monitor;
	public static int startButtonRes = R.string.btn_start;
	public static int homeLabelRes = R.string.home_hk1;
	/**
	 * scale defaults to 3 and layoutMode to 1. Setters below store any value with no range check.
	 */
	public static float scale = 3f;
	public static int layoutMode = 1;

	private static boolean isFirstRun = true;
	public static boolean isShowHints = true;
	private static boolean isBeadVibrationEnabled = true;

	public static boolean isFullscreen = false;
	public static boolean isAutoStart = false;
	public static boolean isDebug = false;
	public static boolean isLoggingEnabled = false;
	private static boolean isOverlay = false;
	private static boolean isSoundOn = false;
	public static boolean isVibrate = false;
	public static boolean isNotify = false;
	public static boolean hasPermission = false;
	public static boolean isAdEnabled = false;
	public static boolean isSplashShown = false;
	public static boolean isRated = false;
	public static boolean isPremium = false;
	public static boolean isLocked = false;
	public static boolean isLandscape = false;
	private static boolean isCompact = false;
	private static boolean isPinned = false;

	/**
	 * Sizes, counts and timings start at 0 until a setter runs. Callers dividing by window width
	 * or height must expect 0.
	 */
	public static int windowWidth = 0;
	private static int windowHeight = 0;
	private static int paddingPx = 0;
	public static int marginPx = 0;
	private static int retryCount = 0;
	/**
	 * 0x000 is simply 0.
	 */
	public static int textColor = 0x000;
	private static int gravity = 0;
	public static int maxCount = 0;
	public static int minCount = 0;
	private static int lineSpacing = 0;
	public static int supportSheetState = 0;
	public static int failedDetectionCount = 0;
	/**
	 * Quiet time in ms before the sleep alert fires (pref "timeinterval").
	 */
	public static int expandedState = 5000;

	public static long startTimeMillis = 0L;
	public static long endTimeMillis = 0L;
	public static long delayMillis = 0L;
	public static long intervalMillis = 0L;

	/**
	 * INSTANCE only gives access to static state. Values are held in memory only and return to
	 * these defaults when the process restarts.
	 */
	public static final AppSettings INSTANCE = new AppSettings();

	private AppSettings() {
	}

	/**
	 * Returns isRated, which only setRated writes. The isTracking field is read by isTracking2 and
	 * written by setTracking.
	 */
	public final boolean isTracking() {
		return this.isRated;
	}

	public final void setRetryCount(int retryCount) {
		AppSettings.retryCount = retryCount;
	}

	public final boolean isAdEnabled() {
		return isAdEnabled;
	}

	public final void setSwipeEnabled(boolean swipeEnabled) {
		isSwipeEnabled = swipeEnabled;
	}

	public final boolean isFullscreen() {
		return isFullscreen;
	}

	public final void setDebug(boolean debug) {
		isDebug = debug;
	}

	public final boolean isPinned() {
		return isPinned;
	}

	public final void setGravity(int gravity) {
		// this.gravity still names the static field, so the shared value changes. The same holds
		// for every this. access here.
		this.gravity = gravity;
	}

	public final boolean isSoundOn() {
		return isSoundOn;
	}

	public final void setPremium(boolean premium) {
		isPremium = premium;
	}

	public final boolean isLoggingEnabled() {
		return this.isLoggingEnabled;
	}

	public final void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public final boolean isTracking2() {
		return isTracking;
	}

	public final void setEndTimeMillis(long endTimeMillis) {
		this.endTimeMillis = endTimeMillis;
	}

	public final boolean isCompact() {
		return isCompact;
	}

	public final void setStartTimeMillis(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public final boolean isAutoStart() {
		return isAutoStart;
	}

	public final void setLandscape(boolean landscape) {
		isLandscape = landscape;
	}

	public final boolean isSticky() {
		return isSticky;
	}

	public final void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	public final boolean isShowHints() {
		return isShowHints;
	}

	public final void setFirstRun(boolean firstRun) {
		isFirstRun = firstRun;
	}

	public final boolean isLocked() {
		return isLocked;
	}

	public final void setNotify(boolean notify) {
		isNotify = notify;
	}

	public final boolean hasPermission() {
		return this.hasPermission;
	}

	public final boolean isAnimated() {
		return isAnimated;
	}

	public final boolean isDebug() {
		return isDebug;
	}

	public final boolean isPremium() {
		return isPremium;
	}

	public final boolean isLandscape() {
		return isLandscape;
	}

	public final boolean isFirstRun() {
		return isFirstRun;
	}

	public final boolean isNotify() {
		return isNotify;
	}

	public final void setHighlighted(boolean highlighted) {
		isHighlighted = highlighted;
	}

	public final void setVibrate(boolean vibrate) {
		isVibrate = vibrate;
	}

	public final void setOverlay(boolean overlay) {
		isOverlay = overlay;
	}

	public final void setSplashShown(boolean splashShown) {
		isSplashShown = splashShown;
	}

	public final void setRated(boolean rated) {
		isRated = rated;
	}

	public final void setAdEnabled(boolean adEnabled) {
		isAdEnabled = adEnabled;
	}

	public final void setMarginPx(int marginPx) {
		this.marginPx = marginPx;
	}

	public final int getMarginPx() {
		return this.marginPx;
	}

	public final void setFullscreen(boolean fullscreen) {
		isFullscreen = fullscreen;
	}

	public final int getMinCount() {
		return this.minCount;
	}

	public final void setPinned(boolean pinned) {
		isPinned = pinned;
	}

	public final int getStartButtonRes() {
		return this.startButtonRes;
	}

	public final void setSoundOn(boolean soundOn) {
		isSoundOn = soundOn;
	}

	public final int getMonitorButtonRes() {
		return this.monitorButtonRes;
	}

	public final void setMinCount(int minCount) {
		this.minCount = minCount;
	}

	public final int getHomeLabelRes() {
		return this.homeLabelRes;
	}

	public final void setStartButtonRes(int startButtonRes) {
		this.startButtonRes = startButtonRes;
	}

	public final float getScale() {
		return scale;
	}

	public final void setMonitorButtonRes(int monitorButtonRes) {
		this.monitorButtonRes = monitorButtonRes;
	}

	public final int getWindowWidth() {
		return this.windowWidth;
	}

	public final void setHomeLabelRes(int homeLabelRes) {
		this.homeLabelRes = homeLabelRes;
	}

	public final int getTextColor() {
		return this.textColor;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final long getIntervalMillis() {
		return this.intervalMillis;
	}

	public final void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}

	public final int getLineSpacing() {
		return this.lineSpacing;
	}

	public final void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public final int getPaddingPx() {
		return this.paddingPx;
	}

	public final void setLoggingEnabled(boolean loggingEnabled) {
		this.isLoggingEnabled = loggingEnabled;
	}

	public final int getLayoutMode() {
		return this.layoutMode;
	}

	public final void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	public final int getMonitorTitleRes() {
		return this.monitorTitleRes;
	}

	public final void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public final int getWindowHeight() {
		return this.windowHeight;
	}

	public final void setPaddingPx(int paddingPx) {
		this.paddingPx = paddingPx;
	}

	public final int getMaxCount() {
		return this.maxCount;
	}

	public final void setTracking(boolean tracking) {
		this.isTracking = tracking;
	}

	public final int getRetryCount() {
		return this.retryCount;
	}

	public final void setCompact(boolean compact) {
		this.isCompact = compact;
	}

	/**
	 * Returns isSwipeEnabled, the value written by setSwipeEnabled. isPremium() is the getter for
	 * isPremium.
	 */
	public final boolean isPremium2() {
		return this.isSwipeEnabled;
	}

	public final void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	public final int getGravity() {
		return this.gravity;
	}

	public final void setMonitorTitleRes(int monitorTitleRes) {
		this.monitorTitleRes = monitorTitleRes;
	}

	public final int getMaxRetries() {
		return this.maxRetries;
	}

	public final void setAutoStart(boolean autoStart) {
		isAutoStart = autoStart;
	}

	public final long getEndTimeMillis() {
		return this.endTimeMillis;
	}

	public final void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}

	public final long getStartTimeMillis() {
		return this.startTimeMillis;
	}

	public final void setSticky(boolean sticky) {
		this.isSticky = sticky;
	}

	public final long getDelayMillis() {
		return this.delayMillis;
	}

	public final void setShowHints(boolean showHints) {
		isShowHints = showHints;
	}

	public final boolean isHighlighted() {
		return this.isHighlighted;
	}

	public final void setLocked(boolean locked) {
		isLocked = locked;
	}

	public final boolean isVibrate() {
		return isVibrate;
	}

	public final void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public final boolean isOverlay() {
		return isOverlay;
	}

	public final void setPermission(boolean permission) {
		this.hasPermission = permission;
	}

	public final boolean isSplashShown() {
		return this.isSplashShown;
	}

	public final void setAnimated(boolean animated) {
		isAnimated = animated;
	}

	public final void setExpandedState(int expandedState) {
		AppSettings.expandedState = expandedState;
	}

	public final boolean isBeadVibrationEnabled() {
		return isBeadVibrationEnabled;
	}

	public final void setBeadVibrationEnabled(boolean beadVibrationEnabled) {
		isBeadVibrationEnabled = beadVibrationEnabled;
	}

}
