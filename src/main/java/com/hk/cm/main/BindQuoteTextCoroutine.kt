/*
 * Copies the activity's quote content and author into the quote layout's two text views.
 */
package com.hk.cm.main

internal class BindQuoteTextCoroutine(private val activity: MainActivity){
	fun run(){
		val quoteLayout = activity.binding.quoteLayout
		quoteLayout.quoteText.text = activity.quote?.content
		quoteLayout.quoteAuthor.text = activity.quote?.author
	}
}
