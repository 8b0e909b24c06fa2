/*
 * Loads history rows from the database for one month, or for the last 30 days when the month is 0.
 * It stores them on the activity, scores them, then installs a new adapter on the history list on
 * the main thread.
 */
package com.hk.cm.main

import app.history.HistoryAdapter
import app.history.HistoryScorer
import com.hk.cm.app.MMDatabase
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadHistoryCoroutine(
	private val activity: MainActivity,
	private val selectedMonth: Int
) {
	class SetHistoryAdapterCoroutine(
		private val activity: MainActivity
	) {
		suspend fun run() {
			withContext(Dispatchers.Main) {
				activity.binding.historyLayout.recyclerView.adapter =
					HistoryAdapter(activity, activity.history)
			}
		}
	}

	suspend fun run() {
		val cal = Calendar.getInstance()
		var year = cal[Calendar.YEAR]
		val month = cal[Calendar.MONTH] + 1
		// A month later than the current one belongs to the previous year
		if (selectedMonth > month) year = year - 1

		// Zero-pads to match the stored date prefix, so month 3 gives "03" and the prefix reads
		// year-03.
		val monthStr = if (selectedMonth <= 9) "0$selectedMonth" else "$selectedMonth"

		// 0 selects the last 30 days instead of a single month
		val newHistory =
			if (selectedMonth == 0) {
				// Going back 29 days from today spans 30 days including today; Calendar months are
				// 0-based, hence the +1 below.
				cal.add(Calendar.DAY_OF_YEAR, -29)
				MMDatabase.getDatabase(activity.applicationContext).historyDao.findFromDate(
					String.format(
						Locale.US, "%d-%02d-%02d",
						cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH]
					))
			} else {
				MMDatabase.getDatabase(activity.applicationContext).historyDao.findByDatePrefix(
					"$year-$monthStr"
				)
			}

		activity.history = newHistory
		// Scoring runs after the list is stored on the activity and before the adapter is built
		// from it.
		HistoryScorer(activity).assignScores(activity.history)
		SetHistoryAdapterCoroutine(activity).run()
	}
}
