/*
 * Opens the system share chooser for the given intent, titled with home_history_share_title.
 */
package com.hk.cm.main

import android.content.Intent
import com.hk.cm.R

internal class ShareHistoryCoroutine(
	private val activity: MainActivity,
	private val intent: Intent
){
	suspend fun run(){
		activity.startActivity(Intent.createChooser(
			intent,
			activity.getString( R.string.home_history_share_title )
		))
	}
}
