/*
 * Keeps the app's process-wide settings and runtime flags in static fields, reached through the
 * single INSTANCE or directly through the public fields. Every getter and setter on INSTANCE reads
 * or writes those statics, so all callers share one set of values. Nothing here is persisted: each
 * time the class loads, the values start again at the initializers below. Setters store their
 * argument as given, with no checks and no updates to related fields.
 */
package app.settings;

import com.hk.cm.R;

/**
 * 应用设置配置类
 */
public final class AppSettings {

	// 应用全局设置
	private static boolean isAlertSoundDefault = true;
	/**
	 * Public fields like these can be written directly as well as through INSTANCE; both routes
	 * change the same static value.
	 */
	public static boolean isOtherSoundDefault = true;
	public static boolean isPtSoundDefault = true;
	private static boolean isSplashPending = true;
	public static boolean isHistoryAutoUpdate = true;
	/**
	 * Starts at 16 and changes only through setTargetRounds or a direct write.
	 */
	public static int targetRounds = 16;
	/**
	 * monitorButtonRes and chantButtonRes start from the same string resource.
	 */
	public static int monitorButtonRes = R.string.btn_monitor;
	public static int chantButtonRes = R.string.btn_monitor;
	/**
	 * These ints hold resource ids from R.string, not text, so a Context is needed to turn them
	 * into strings.
	 */
	public static int bgSoundButtonRes = R.string.btn_start;
	public static int homeLabelRes = R.string.home_hk1;
	/**
	 * chantSpeed defaults to 3 and hookButtonEvent to 1. Setters below store any value with no
	 * range check.
	 */
	public static float chantSpeed = 3f;
	public static int hookButtonEvent = 1;

	private static boolean isFirstRun = true;
	public static boolean isPtPlayEnabled = true;
	private static boolean isBeadVibrationEnabled = true;

	/**
	 * All of these flags start false. Private ones such as isOverlay and isBeadVisible can change
	 * only through INSTANCE's setters, while public ones can also be written directly.
	 */
	public static boolean isBgSoundPlaying = false;
	public static boolean isMonitoring = false;
	public static boolean isSleepAlertOn = false;
	public static boolean isCountOnVolumeKey = false;
	private static boolean isOverlay = false;
	private static boolean isBeadVisible = false;
	public static boolean isAlertSoundEnabled = false;
	public static boolean isVibrationEnabled = false;
	public static boolean isChanting = false;
	public static boolean isAutoTimerLap = false;
	public static boolean isAutoBeadCount = false;
	public static boolean isAutoBeadCountSp = false;
	public static boolean isSleepMonitor = false;
	public static boolean isPtPlaying = false;
	public static boolean isTimerRunning = false;
	private static boolean isLanguageChanged = false;
	private static boolean isBeadCounterSizeChanged = false;

	/**
	 * Sizes, counts and timings start at 0 until a setter runs. Callers dividing by window height
	 * must expect 0.
	 */
	public static int sleepQuietSamples = 0;
	private static int windowHeight = 0;
	private static int paddingPx = 0;
	public static int avgAmp = 0;
	private static int selectedBgSound = 0;
	public static int halfAvgAmp = 0;
	/**
	 * Starts at 0; setGravity stores any int unchanged.
	 */
	private static int gravity = 0;
	public static int rounds = 0;
	public static int beads = 0;
	private static int galleryIndex = 0;
	public static int loudSamples = 0;
	public static int quietSamples = 0;
	/**
	 * Quiet time in ms before the sleep alert fires (pref "timeinterval").
	 */
	public static int timeIntervalMs = 5000;

	/**
	 * The timer fields start at 0 and are plain longs. Nothing here relates them to each other or
	 * to a clock, so any elapsed-time math must happen in the calling code.
	 */
	public static long timerBaseMillis = 0L;
	public static long timerMillis = 0L;
	public static long timerStartedAtMillis = 0L;
	public static long lastRecordSeconds = 0L;

	/**
	 * The only instance, since the constructor is private; it holds no state of its own, and every
	 * accessor goes to the statics.
	 */
	public static final AppSettings INSTANCE = new AppSettings();

	private AppSettings() {
	}

	/**
	 * Reads a static field through this, so the result is the same whichever reference is used.
	 */
	public final boolean isAutoBeadCountSp() {
		return this.isAutoBeadCountSp;
	}

	/**
	 * Writes the static field, so the new value is seen at once by every reader of AppSettings.
	 */
	public final void setSelectedBgSound(int selectedBgSound) {
		AppSettings.selectedBgSound = selectedBgSound;
	}

	public final boolean isAutoTimerLap() {
		return isAutoTimerLap;
	}

	public final void setSplashPending(boolean splashPending) {
		isSplashPending = splashPending;
	}

	public final boolean isBgSoundPlaying() {
		return isBgSoundPlaying;
	}

	public final void setSleepAlertOn(boolean sleepAlertOn) {
		isSleepAlertOn = sleepAlertOn;
	}

	public final boolean isBeadCounterSizeChanged() {
		return isBeadCounterSizeChanged;
	}

	public final void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public final boolean isBeadVisible() {
		return isBeadVisible;
	}

	public final void setSleepMonitor(boolean sleepMonitor) {
		isSleepMonitor = sleepMonitor;
	}

	public final boolean isCountOnVolumeKey() {
		return this.isCountOnVolumeKey;
	}

	/**
	 * Overwrites the default of 16; zero or negative values are stored as given.
	 */
	public final void setTargetRounds(int targetRounds) {
		this.targetRounds = targetRounds;
	}

	public final boolean isHistoryAutoUpdate() {
		return isHistoryAutoUpdate;
	}

	public final void setTimerMillis(long timerMillis) {
		this.timerMillis = timerMillis;
	}

	public final boolean isLanguageChanged() {
		return isLanguageChanged;
	}

	public final void setTimerBaseMillis(long timerBaseMillis) {
		this.timerBaseMillis = timerBaseMillis;
	}

	public final boolean isMonitoring() {
		return isMonitoring;
	}

	public final void setTimerRunning(boolean timerRunning) {
		isTimerRunning = timerRunning;
	}

	public final boolean isPtSoundDefault() {
		return isPtSoundDefault;
	}

	public final void setTimerStartedAtMillis(long timerStartedAtMillis) {
		this.timerStartedAtMillis = timerStartedAtMillis;
	}

	public final boolean isPtPlayEnabled() {
		return isPtPlayEnabled;
	}

	/**
	 * Only changes memory: after the class reloads, isFirstRun is true again.
	 */
	public final void setFirstRun(boolean firstRun) {
		isFirstRun = firstRun;
	}

	public final boolean isPtPlaying() {
		return isPtPlaying;
	}

	public final void setVibrationEnabled(boolean vibrationEnabled) {
		isVibrationEnabled = vibrationEnabled;
	}

	public final boolean isChanting() {
		return this.isChanting;
	}

	public final boolean isOtherSoundDefault() {
		return isOtherSoundDefault;
	}

	public final boolean isSleepAlertOn() {
		return isSleepAlertOn;
	}

	public final boolean isSleepMonitor() {
		return isSleepMonitor;
	}

	public final boolean isTimerRunning() {
		return isTimerRunning;
	}

	public final boolean isFirstRun() {
		return isFirstRun;
	}

	public final boolean isVibrationEnabled() {
		return isVibrationEnabled;
	}

	public final void setAlertSoundDefault(boolean alertSoundDefault) {
		isAlertSoundDefault = alertSoundDefault;
	}

	public final void setAlertSoundEnabled(boolean alertSoundEnabled) {
		isAlertSoundEnabled = alertSoundEnabled;
	}

	public final void setOverlay(boolean overlay) {
		isOverlay = overlay;
	}

	public final void setAutoBeadCount(boolean autoBeadCount) {
		isAutoBeadCount = autoBeadCount;
	}

	public final void setAutoBeadCountSp(boolean autoBeadCountSp) {
		isAutoBeadCountSp = autoBeadCountSp;
	}

	public final void setAutoTimerLap(boolean autoTimerLap) {
		isAutoTimerLap = autoTimerLap;
	}

	/**
	 * Changing avgAmp leaves halfAvgAmp untouched; the two are set by separate calls.
	 */
	public final void setAvgAmp(int avgAmp) {
		this.avgAmp = avgAmp;
	}

	public final int getAvgAmp() {
		return this.avgAmp;
	}

	public final void setBgSoundPlaying(boolean bgSoundPlaying) {
		isBgSoundPlaying = bgSoundPlaying;
	}

	public final int getBeads() {
		return this.beads;
	}

	public final void setBeadCounterSizeChanged(boolean beadCounterSizeChanged) {
		isBeadCounterSizeChanged = beadCounterSizeChanged;
	}

	public final int getBgSoundButtonRes() {
		return this.bgSoundButtonRes;
	}

	public final void setBeadVisible(boolean beadVisible) {
		isBeadVisible = beadVisible;
	}

	public final int getChantButtonRes() {
		return this.chantButtonRes;
	}

	/**
	 * No bound is applied here, so beads may go past any per-round count the calling code expects.
	 */
	public final void setBeads(int beads) {
		this.beads = beads;
	}

	public final int getHomeLabelRes() {
		return this.homeLabelRes;
	}

	public final void setBgSoundButtonRes(int bgSoundButtonRes) {
		this.bgSoundButtonRes = bgSoundButtonRes;
	}

	public final float getChantSpeed() {
		return chantSpeed;
	}

	public final void setChantButtonRes(int chantButtonRes) {
		this.chantButtonRes = chantButtonRes;
	}

	public final int getSleepQuietSamples() {
		return this.sleepQuietSamples;
	}

	public final void setHomeLabelRes(int homeLabelRes) {
		this.homeLabelRes = homeLabelRes;
	}

	public final int getHalfAvgAmp() {
		return this.halfAvgAmp;
	}

	public final void setChantSpeed(float chantSpeed) {
		this.chantSpeed = chantSpeed;
	}

	public final long getLastRecordSeconds() {
		return this.lastRecordSeconds;
	}

	public final void setSleepQuietSamples(int sleepQuietSamples) {
		this.sleepQuietSamples = sleepQuietSamples;
	}

	public final int getGalleryIndex() {
		return this.galleryIndex;
	}

	/**
	 * Stored as given, not computed from avgAmp, so halfAvgAmp stays 0 until this runs.
	 */
	public final void setHalfAvgAmp(int halfAvgAmp) {
		this.halfAvgAmp = halfAvgAmp;
	}

	public final int getPaddingPx() {
		return this.paddingPx;
	}

	public final void setCountOnVolumeKey(boolean countOnVolumeKey) {
		this.isCountOnVolumeKey = countOnVolumeKey;
	}

	public final int getHookButtonEvent() {
		return this.hookButtonEvent;
	}

	public final void setLastRecordSeconds(long lastRecordSeconds) {
		this.lastRecordSeconds = lastRecordSeconds;
	}

	public final int getMonitorButtonRes() {
		return this.monitorButtonRes;
	}

	public final void setGalleryIndex(int galleryIndex) {
		this.galleryIndex = galleryIndex;
	}

	/**
	 * Returns whatever setWindowHeight last stored, or 0 before any call.
	 */
	public final int getWindowHeight() {
		return this.windowHeight;
	}

	public final void setPaddingPx(int paddingPx) {
		this.paddingPx = paddingPx;
	}

	public final int getRounds() {
		return this.rounds;
	}

	public final void setHistoryAutoUpdate(boolean historyAutoUpdate) {
		this.isHistoryAutoUpdate = historyAutoUpdate;
	}

	public final int getSelectedBgSound() {
		return this.selectedBgSound;
	}

	public final void setLanguageChanged(boolean languageChanged) {
		this.isLanguageChanged = languageChanged;
	}

	/**
	 * Starts true; only setSplashPending changes it.
	 */
	public final boolean isSplashPending() {
		return this.isSplashPending;
	}

	public final void setHookButtonEvent(int hookButtonEvent) {
		this.hookButtonEvent = hookButtonEvent;
	}

	public final int getGravity() {
		return this.gravity;
	}

	public final void setMonitorButtonRes(int monitorButtonRes) {
		this.monitorButtonRes = monitorButtonRes;
	}

	public final int getTargetRounds() {
		return this.targetRounds;
	}

	public final void setMonitoring(boolean monitoring) {
		isMonitoring = monitoring;
	}

	public final long getTimerMillis() {
		return this.timerMillis;
	}

	/**
	 * Stores the height unchanged; getWindowHeight returns this value.
	 */
	public final void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}

	public final long getTimerBaseMillis() {
		return this.timerBaseMillis;
	}

	public final void setPtSoundDefault(boolean ptSoundDefault) {
		this.isPtSoundDefault = ptSoundDefault;
	}

	public final long getTimerStartedAtMillis() {
		return this.timerStartedAtMillis;
	}

	public final void setPtPlayEnabled(boolean ptPlayEnabled) {
		isPtPlayEnabled = ptPlayEnabled;
	}

	public final boolean isAlertSoundDefault() {
		return this.isAlertSoundDefault;
	}

	public final void setPtPlaying(boolean ptPlaying) {
		isPtPlaying = ptPlaying;
	}

	public final boolean isAlertSoundEnabled() {
		return isAlertSoundEnabled;
	}

	/**
	 * Stored as given, with no comparison against targetRounds.
	 */
	public final void setRounds(int rounds) {
		this.rounds = rounds;
	}

	public final boolean isOverlay() {
		return isOverlay;
	}

	public final void setChanting(boolean chanting) {
		this.isChanting = chanting;
	}

	public final boolean isAutoBeadCount() {
		return this.isAutoBeadCount;
	}

	public final void setOtherSoundDefault(boolean otherSoundDefault) {
		isOtherSoundDefault = otherSoundDefault;
	}

	/**
	 * Stored as given, so 0 or negative values are kept; the 5000 default returns only when the
	 * class reloads.
	 */
	public final void setTimeIntervalMs(int timeIntervalMs) {
		AppSettings.timeIntervalMs = timeIntervalMs;
	}

	public final boolean isBeadVibrationEnabled() {
		return isBeadVibrationEnabled;
	}

	/**
	 * The flag starts true, and this is the only way to change it.
	 */
	public final void setBeadVibrationEnabled(boolean beadVibrationEnabled) {
		isBeadVibrationEnabled = beadVibrationEnabled;
	}

}
