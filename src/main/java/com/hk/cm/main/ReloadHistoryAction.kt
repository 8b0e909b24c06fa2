package com.hk.cm.main

internal class ReloadHistoryAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = reloadHistory(changed)

	/**
	 * Reloads with the activity's current selectedMonth, not a value passed in.
	 */
	fun reloadHistory(changed: Boolean){
		activity.loadDataAsync(activity.selectedMonth)
	}
}
