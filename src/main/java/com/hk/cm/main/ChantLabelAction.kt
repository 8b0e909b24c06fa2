/*
 * Sets the header's chant label to the string named by AppSettings.homeLabelRes; usable as a
 * (Boolean) -> Unit callback whose flag is ignored.
 */
package com.hk.cm.main

import app.settings.AppSettings.INSTANCE as AppSettings

internal class ChantLabelAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = updateChantLabel(changed)

	fun updateChantLabel(changed: Boolean){
		val chantLabel = activity.binding.headerLayout.chantLabel
		chantLabel.text = activity.getString(AppSettings.homeLabelRes)
	}
}
