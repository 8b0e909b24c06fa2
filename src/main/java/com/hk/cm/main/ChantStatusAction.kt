package com.hk.cm.main

/**
 * Adapts refreshHistoryCount to the (Boolean) -> Unit callback shape.
 */
internal class ChantStatusAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(p1: Boolean) = refreshStatus(p1)

	fun refreshStatus(beadsActive: Boolean){
		activity.refreshHistoryCount()
	}
}
