package app.display;

import android.os.CountDownTimer;

/**
 * 计时器助手类，用于管理CountDownTimer
 */
public class TimerHelper {

	private CountDownTimer timer;

	TimerHelper() {
	}

	/**
	 * 取消当前计时器
	 */
	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 启动计时器，计时结束后触发完成回调
	 *
	 * @param listener          计时结束监听器
	 * @param millisInFuture    总时长（毫秒）
	 * @param countDownInterval 间隔时间（毫秒）
	 */
	public void start(final OnFinishListener listener, long millisInFuture, long countDownInterval) {
		// Starting again cancels the earlier timer first.
		cancel();
		timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// no-op
			}

			@Override
			public void onFinish() {
				// Only the finish is reported. Ticks are ignored, so countDownInterval changes
				// nothing the listener sees.
				listener.onFinish();
			}
		}.start();
	}

	/**
	 * 计时结束的回调接口
	 */
	public interface OnFinishListener {
		void onFinish();
	}

}
