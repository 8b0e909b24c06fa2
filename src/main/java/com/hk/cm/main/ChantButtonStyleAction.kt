/*
 * Restyles the chant button from AppSettings: the string named by chantButtonRes becomes its
 * label, and its colour follows from whether that string is btn_chant. It can be passed wherever a
 * (Boolean) -> Unit callback is expected, and the changed flag is ignored.
 */
package com.hk.cm.main

import androidx.core.content.ContextCompat
import app.settings.AppSettings.INSTANCE as AppSettings
import com.hk.cm.R

internal class ChantButtonStyleAction(private val activity: MainActivity) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = updateChantButton(changed)

	fun updateChantButton(changed: Boolean){
		val chantButton = activity.binding.chantLayout.chantWithSP
		chantButton.text = activity.getString(AppSettings.chantButtonRes)
		// Primary colour only for the btn_chant label; any other chantButtonRes label turns
		// blue.
		chantButton.setTextColor(ContextCompat.getColor(activity,
			if (AppSettings.chantButtonRes == R.string.btn_chant) R.color.colorPrimary
			else R.color.colorBlue))
	}
}
