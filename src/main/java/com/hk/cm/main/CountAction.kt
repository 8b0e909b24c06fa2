package com.hk.cm.main

/**
 * Adapts activity.showErrorDialog to the (Int) -> Unit callback shape.
 */
internal class CountAction(private val activity: MainActivity) : (Int) -> Unit {

	override fun invoke(p1: Int) = applyCount(p1)

	fun applyCount(count: Int){
		activity.showErrorDialog(count)
	}
}
