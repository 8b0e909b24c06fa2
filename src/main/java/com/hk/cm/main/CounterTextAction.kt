/*
 * Shows AppSettings rounds and beads as a padded counter, syncs the bead counter view, and reports
 * completion.
 */
package com.hk.cm.main

import app.settings.AppSettings.INSTANCE as AppSettings
import java.util.Locale

internal class CounterTextAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = updateCounter(changed)

	fun updateCounter(changed: Boolean){
		val beadLayout = activity.binding.beadLayout
		// For example, rounds 2 and beads 7 shows 002:007.
		beadLayout.beadTxt.text = String.format(
			Locale.US, "%03d:%03d",
			AppSettings.rounds,
			AppSettings.beads
		)
		activity.binding.beadCounter.setCount(AppSettings.beads)

		// This fires on every call while beads is 0 after at least one round.
		if (AppSettings.rounds > 0 && AppSettings.beads == 0)
			activity.onCountComplete()
	}
}
