/*
 * Restyles btnPlayBGSound from AppSettings.bgSoundButtonRes: that string becomes its label. Its
 * text uses the primary colour only for btn_start and turns blue for any other label. The changed
 * flag is ignored.
 */
package com.hk.cm.main

import androidx.core.content.ContextCompat
import app.settings.AppSettings.INSTANCE as AppSettings
import com.hk.cm.R

internal class StartButtonStyleAction(
	private val activity: MainActivity
) : (Boolean) -> Unit {

	override fun invoke(changed: Boolean) = updateStartButton(changed)

	fun updateStartButton(changed: Boolean){
		val startButton = activity.binding.bgSoundLayout.btnPlayBGSound
		startButton.text = activity.getString(AppSettings.bgSoundButtonRes)
		startButton.setTextColor(ContextCompat.getColor(activity,
			if (AppSettings.bgSoundButtonRes == R.string.btn_start) R.color.colorPrimary
			else R.color.colorBlue))
	}
}
