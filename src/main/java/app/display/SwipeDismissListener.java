/*
 * Turns horizontal drags on one view into a slide-and-fade gesture that either springs the view
 * back or dismisses it. onTouch follows a gesture from down to up or cancel, tracking velocity
 * only when canDismiss allows it. Moves past the touch slop translate and fade the view, and the
 * up event picks dismiss or restore by distance or by fling speed. Dismissal slides the view off
 * by its width, collapses its height, then calls onDismissed and resets the view.
 */
package app.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeDismissListener implements View.OnTouchListener {

	/**
	 * 滑动消失回调接口
	 */
	public interface DismissCallbacks {
		/**
		 * 判断当前项是否有效且应该消失。在这里返回false可以防止单独滑动消失。
		 * 如果滑动消失，将在被消失时调用 {@link #onDismissed}。
		 *
		 * @param token 关联的令牌对象
		 * @return 如果可以滑动消失返回true，否则返回false
		 */
		boolean canDismiss(Object token);

		/**
		 * 当项滑动消失的动画结束后调用。进行清理和自定义状态更新。
		 *
		 * @param view  被消失的视图
		 * @param token 关联的令牌对象
		 */
		void onDismissed(View view, Object token);
	}

	// 缓存的ViewConfiguration数值
	private int viewWidth = 1;  // 默认1以避免除零
	/**
	 * Set to sixteen times the scaled platform minimum; both fling limits are in pixels per
	 * second, the unit that computeCurrentVelocity(1000) yields.
	 */
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private long animationDuration;
	// 状态字段
	private float dragOffset;  // 拖拽偏移量
	private float downX;
	private float downY;
	private int touchSlop;
	/**
	 * Plus or minus touchSlop, subtracted from the drag so the view starts moving from 0 rather
	 * than jumping by the slop distance.
	 */
	private int swipeOffset;
	private boolean swiping;
	private Object token;
	private DismissCallbacks callbacks;
	private VelocityTracker velocityTracker;

	private View view;

	/**
	 * 构造函数
	 *
	 * @param view          待滑动消失的视图
	 * @param token         视图关联的令牌对象
	 * @param callbacks     滑动消失的回调接口
	 */
	public SwipeDismissListener(View view,
								Object token,
								DismissCallbacks callbacks) {
		// 获取系统配置
		ViewConfiguration vc = ViewConfiguration.get(view.getContext());

		// 获取最小滑动距离
		touchSlop = vc.getScaledTouchSlop();

		// 获取最小快速滑动速度
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;

		// 获取最大快速滑动速度
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

		// 获取短动画时长
		Resources res = view.getContext().getResources();
		animationDuration = res.getInteger(android.R.integer.config_shortAnimTime);

		this.view = view;
		this.token = token;
		this.callbacks = callbacks;
	}

	/**
	 * Interpolates translation and alpha linearly from their current values to the targets; e.g.
	 * going from translation 100 to 0, fraction 0.5 puts the view at 50.
	 */
	private void animateTo(float to, float alpha, AnimatorListenerAdapter animatorListenerAdapter) {
		final float from = getTranslation();
		final float distance = to - from;

		final float fromAlpha = view.getAlpha();
		final float alphaDistance = alpha - fromAlpha;
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(animationDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = animation.getAnimatedFraction();
				setViewTranslation(from + distance * fraction);
				setViewAlpha(fromAlpha + alphaDistance * fraction);
			}
		});
		if (animatorListenerAdapter != null) {
			animator.addListener(animatorListenerAdapter);
		}
		animator.start();
	}

	/**
	 * Shrinks the layout height down to 1 pixel, then reports the dismissal and restores alpha,
	 * translation and the original height, so the view ends in its starting state.
	 */
	private void finishDismiss() {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int originalHeight = view.getHeight();

		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				callbacks.onDismissed(view, token);
				view.setAlpha(1f);
				view.setTranslationX(0);
				lp.height = originalHeight;
				view.setLayoutParams(lp);
			}
		});

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				lp.height = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(lp);
			}
		});

		animator.start();
	}

	protected float getTranslation() {
		return view.getTranslationX();
	}

	protected void setViewAlpha(float alpha) {
		view.setAlpha(alpha);
	}

	protected void setViewTranslation(float translation) {
		view.setTranslationX(translation);
	}

	protected void restoreView() {
		animateTo(0f, 1f, null);
	}

	protected void dismiss(boolean swipeRight) {
		animateTo(swipeRight ? viewWidth : -viewWidth, 0, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				finishDismiss();
			}
		});
	}

	/**
	 * Returns true only while swiping, which consumes those moves; every other path returns false
	 * so the view's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View from, MotionEvent event) {
		// 偏移MotionEvent，设置正确的X值
		event.offsetLocation(dragOffset, 0);

		// 如果视图宽度无效，重新获取
		if (viewWidth < 2) {
			// The width is 0 before layout, so it is re-read on each event until a value of at
			// least 2 appears.
			viewWidth = view.getWidth();
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				// 记录初始坐标
				downX = event.getRawX();
				downY = event.getRawY();

				// 检查是否可以滑动消失
				if (callbacks.canDismiss(token)) {
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(event);
				}
				// Without a tracker the later cases return early, so a view that canDismiss
				// rejects never swipes.
				return false;
			}

			case MotionEvent.ACTION_CANCEL: {
				if (velocityTracker == null) {
					return false;
				}

				restoreView();
				velocityTracker.recycle();
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (velocityTracker == null) {
					return false;
				}

				float deltaX = event.getRawX() - downX;
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);  // 计算速度
				float velocityX = velocityTracker.getXVelocity();    // X方向速度
				float absVelocityX = Math.abs(velocityX);             // X方向速度绝对值
				float absVelocityY = Math.abs(velocityTracker.getYVelocity()); // Y方向速度绝对值
				boolean dismiss = false;    // 是否需要消失
				boolean dismissRight = false;   // 是否向右消失

				// viewWidth / 2 is integer division: a 1001-pixel view dismisses once the drag
				// passes 500 pixels. Requiring swiping keeps taps and vertical scrolls from
				// dismissing.
				if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
					// 滑动距离过半，判定为消失
					dismiss = true;
					dismissRight = deltaX > 0;
				} else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
						&& absVelocityY < absVelocityX && swiping) {
					// 速度满足条件，判定为消失
					// 需要消失，滑动方向需一致
					dismiss = (velocityX < 0) == (deltaX < 0);
					// Flings against the drag were already rejected above; e.g. on a wide view, a
					// drag of +300 with velocity −2000 restores the view instead of dismissing it.
					dismissRight = velocityTracker.getXVelocity() > 0;
				}
				if (dismiss) {
					// 执行消失动画
					dismiss(dismissRight);
				} else if (swiping) {
					// 滑动距离不足，仅重置
					restoreView();
				}
				if (velocityTracker != null) {
					velocityTracker.recycle();
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				if (velocityTracker == null) {
					return false;
				}
				// 记录移动事件
				velocityTracker.addMovement(event);
				float deltaX = event.getRawX() - downX;
				float deltaY = event.getRawY() - downY;
				// With slop 24 and dx 40, a dy of 15 starts a swipe but a dy of 25 does not, since
				// dy must stay under dx / 2.
				if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
					swiping = true;
					swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);
					view.getParent().requestDisallowInterceptTouchEvent(true);   // 禁止父视图拦截触摸事件
					// A copy turned into a cancel is fed to the view so it drops the pressed or
					// long-press state begun on the down event.
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
							(event.getActionIndex()
									<< MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					view.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}
				if (swiping) {
					// Alpha falls linearly and is clamped to [0, 1]: with width 1000, a drag of
					// 250 gives 0.5 and a drag of 500 or more gives 0.
					dragOffset = deltaX;
					setViewTranslation(deltaX - swipeOffset);   // 设置视图的X平移量
					// Fade the item as it is dragged. Items should fade to 0% 滑动距离为宽度50%时
					setViewAlpha(Math.max(0f, Math.min(1f,
							1f - 2f * Math.abs(deltaX) / viewWidth)));   // 设置视图透明度
					return true;
				}
				return false;
			}

			default:
				return false;
		}
		// Reached only after up or cancel; it clears the gesture state so the next down starts
		// fresh.
		velocityTracker = null;
		dragOffset = downX = downY = 0f;
		swiping = false;
		return false;
	}
}
