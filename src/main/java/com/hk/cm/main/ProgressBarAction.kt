package com.hk.cm.main

internal class ProgressBarAction(private val activity: MainActivity) : (Int) -> Unit {

	override fun invoke(p1: Int) = updateProgressBar(p1)

	fun updateProgressBar(maxProgress: Int) {
		// Rebuilt from empty on each call: 5 gives "|||||", and zero or a negative number gives an
		// empty label.
		activity.progressBuilder = StringBuilder("")
		for (i in 0 until maxProgress)
			activity.progressBuilder?.append("|")
		activity.binding.headerLayout.progressText.text = activity.progressBuilder?.toString()
	}
}
