package com.hk.cm.main

import android.view.View
import android.view.animation.Animation

internal class ShowViewAnimationListener(
	private val view: View,
	private val activity: MainActivity
) : Animation.AnimationListener {

	/**
	 * Leaves the view visible with its animation cleared, then detaches the listener from the
	 * activity's zoomInAnim.
	 */
	override fun onAnimationEnd(animation: Animation) {
		view.visibility = View.VISIBLE
		view.clearAnimation()
		activity.zoomInAnim?.setAnimationListener(null)
	}

	override fun onAnimationRepeat(animation: Animation) {}

	override fun onAnimationStart(animation: Animation) {}
}
