/*
 * Sets the monitor button's label from AppSettings.monitorButtonRes. Whether that label is
 * btn_monitor decides the button's colour and which of the two header chant labels is shown.
 */
package com.hk.cm.main

import android.view.View
import androidx.core.content.ContextCompat
import app.settings.AppSettings.INSTANCE as AppSettings
import com.hk.cm.R

internal class MonitorButtonAction(private val activity: MainActivity) : (Boolean)->Unit{

	override fun invoke(changed: Boolean) = updateMonitorButton(changed)

	fun updateMonitorButton(changed: Boolean){
		val monitorButton = activity.binding.monitorLayout.monitorBtn
		monitorButton.text = activity.getString(AppSettings.monitorButtonRes)

		val headerLayout = activity.binding.headerLayout
		val visible: View
		val gone: View

		// With btn_monitor the button uses the primary colour and chantLabel is shown. Any other
		// label turns the button blue and swaps to chantAltLabel, so exactly one label stays
		// visible either way.
		if (AppSettings.monitorButtonRes == R.string.btn_monitor){
			monitorButton.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
			visible = headerLayout.chantLabel
			gone = headerLayout.chantAltLabel
		} else {
			monitorButton.setTextColor(ContextCompat.getColor(activity, R.color.colorBlue))
			visible = headerLayout.chantAltLabel
			gone = headerLayout.chantLabel
		}
		visible.visibility = View.VISIBLE
		gone.visibility = View.GONE
	}
}
