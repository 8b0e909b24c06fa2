/*
 * Shows AppSettings.timerMillis as hours:minutes:seconds in the bead layout's timer text.
 */
package com.hk.cm.main

import app.settings.AppSettings.INSTANCE as AppSettings
import java.util.Locale

internal class TimerTextAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = updateTimer(changed)

	fun updateTimer(changed: Boolean){
		val beadLayout = activity.binding.beadLayout
		val timerMillis = AppSettings.timerMillis
		// For example, 3,725,000 ms gives 01:02:05; hours do not wrap at 24, and leftover
		// milliseconds are dropped.
		beadLayout.timerTxt.text = String.format(
			Locale.US, "%02d:%02d:%02d",
			timerMillis / 3600000,
			timerMillis / 60000 % 60,
			timerMillis / 1000 % 60
		)
	}
}
