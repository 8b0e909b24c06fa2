/*
 * Rebuilds the activity's progressBuilder as one '|' per level, so 3 gives "|||", and shows it in
 * the header; a zero or negative level shows empty text.
 */
package com.hk.cm.main

internal class ProgressBarAction(private val activity: MainActivity) : (Int) -> Unit {

	override fun invoke(level: Int) = updateProgressBar(level)

	fun updateProgressBar(level: Int) {
		activity.progressBuilder = StringBuilder("")
		for (i in 0 until level)
			activity.progressBuilder?.append("|")
		activity.binding.headerLayout.progressText.text = activity.progressBuilder?.toString()
	}
}
