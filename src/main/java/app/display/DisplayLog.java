package app.display;

import android.util.Log;

/**
 * 日志工具类，用于输出调试信息
 */
@SuppressWarnings("WeakerAccess")
public class DisplayLog {

	private static final String TAG = "FIAM.Display";

	/**
	 * 输出调试级别日志
	 *
	 * @param message 日志内容
	 */
	public static void debug(String message) {
		// Debug lines appear only when DEBUG is loggable for this tag.
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, message);
		}
	}

	/**
	 * 输出带分隔线的日志横幅
	 *
	 * @param header 标题内容
	 */
	public static void logBanner(String header) {
		// The banner string is built even when debug output is disabled, since the check happens
		// inside debug.
		debug("============ " + header + " ============");
	}

	/**
	 * 输出键值对调试日志
	 *
	 * @param key   键名
	 * @param value 数值
	 */
	public static void logValue(String key, float value) {
		debug(key + ": " + value);
	}

	/**
	 * 输出坐标点调试日志
	 *
	 * @param key 标识
	 * @param x   X坐标
	 * @param y   Y坐标
	 */
	public static void logPoint(String key, float x, float y) {
		debug(key + ": (" + x + ", " + y + ")");
	}

	/**
	 * 输出错误日志
	 *
	 * @param message 错误信息
	 */
	public static void error(String message) {
		// Unlike debug and info, errors are written without an isLoggable check.
		Log.e(TAG, message);
	}

	/**
	 * 输出信息日志
	 *
	 * @param message 信息内容
	 */
	public static void info(String message) {
		if (Log.isLoggable(TAG, Log.INFO)) {
			Log.i(TAG, message);
		}
	}

}
