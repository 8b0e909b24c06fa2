package com.hk.cm.main

import app.settings.AppSettings.INSTANCE as AppSettings

/**
 * Resets the header label text from AppSettings.homeLabelRes.
 */
internal class ChantLabelAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(p1: Boolean) = updateChantLabel(p1)

	fun updateChantLabel(beadsActive: Boolean){
		val chantLabel = activity.binding.headerLayout.chantLabel
		chantLabel.text = activity.getString(AppSettings.homeLabelRes)
	}
}
