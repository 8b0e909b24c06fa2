package com.hk.cm.main

import android.view.View
import android.view.animation.Animation

class GoneViewAnimationListener(
	private val view: View,
	private val activity: MainActivity
) : Animation.AnimationListener {

	/**
	 * Same end state as the hide listener, but detaches itself from the activity's slideOutAnim
	 * instead.
	 */
	override fun onAnimationEnd(animation: Animation) {
		view.visibility = View.GONE
		view.clearAnimation()

		activity.slideOutAnim?.setAnimationListener(null)
	}

	override fun onAnimationRepeat(animation: Animation) {}

	override fun onAnimationStart(animation: Animation) {}
}
