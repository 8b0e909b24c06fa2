/*
 * Dagger factory for TimerHelper that keeps one shared factory instance, while each get call
 * builds a new helper.
 */
package app.display;

/**
 * TimerHelper 的单例工厂类，线程安全
 */
public final class TimerHelperFactory implements dagger.internal.Factory<TimerHelper> {

	/**
	 * 获取 TimerHelperFactory 的单例实例
	 */
	public static TimerHelperFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 创建新的 TimerHelper 实例
	 */
	public static TimerHelper newTimerHelper() {
		return new TimerHelper();
	}

	/**
	 * Returns a fresh TimerHelper on every call, so callers never share timer state through this
	 * factory.
	 */
	@Override
	public TimerHelper get() {
		return newTimerHelper();
	}

	/**
	 * 使用静态内部类实现懒加载单例（线程安全）
	 */
	private static final class SingletonHolder {
		// 静态内部类只在第一次被引用时加载，天然支持懒加载
		private static final TimerHelperFactory INSTANCE = new TimerHelperFactory();
	}
}
