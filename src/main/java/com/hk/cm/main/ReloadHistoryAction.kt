package com.hk.cm.main

internal class ReloadHistoryAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(p1: Boolean) = reloadHistory(p1)

	/**
	 * Reloads with the activity's current selectedMonth, not a value passed in.
	 */
	fun reloadHistory(beadsActive: Boolean){
		activity.loadDataAsync(activity.selectedMonth)
	}
}
