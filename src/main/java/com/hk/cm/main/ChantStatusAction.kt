package com.hk.cm.main

/**
 * Adapts refreshHistoryCount to the (Boolean) -> Unit callback shape.
 */
internal class ChantStatusAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = refreshStatus(changed)

	fun refreshStatus(changed: Boolean){
		activity.refreshHistoryCount()
	}
}
