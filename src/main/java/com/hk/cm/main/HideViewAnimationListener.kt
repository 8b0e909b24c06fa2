package com.hk.cm.main

import android.view.View
import android.view.animation.Animation

internal class HideViewAnimationListener(
	private val view: View,
	private val activity: MainActivity
) : Animation.AnimationListener {

	/**
	 * Ends GONE rather than INVISIBLE, so the view frees its layout space, then detaches from
	 * zoomOutAnim.
	 */
	override fun onAnimationEnd(animation: Animation) {
		view.visibility = View.GONE
		view.clearAnimation()

		activity.zoomOutAnim?.setAnimationListener(null)
	}

	override fun onAnimationRepeat(animation: Animation) {}

	override fun onAnimationStart(animation: Animation) {}
}
