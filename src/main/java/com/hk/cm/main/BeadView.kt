package com.hk.cm.main

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The round bead counter. MainActivity drags it by setting x / y, which moves its translation.
 */
class BeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    // Shows the bead number of the current round.
    fun setCount(count: Int) {
        text = count.toString()
    }

    // Clearing the translation puts a dragged counter back at its laid-out place.
    fun resetBounds() {
        translationX = 0f
        translationY = 0f
    }
}
