package com.hk.cm.main

/**
 * Adapts activity.showErrorDialog to the (Int) -> Unit callback shape.
 */
internal class CountAction(private val activity: MainActivity) : (Int) -> Unit {

	override fun invoke(messageRes: Int) = showWarning(messageRes)

	fun showWarning(messageRes: Int){
		activity.showErrorDialog(messageRes)
	}
}
