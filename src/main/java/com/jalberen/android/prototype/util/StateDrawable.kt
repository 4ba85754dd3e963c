package com.jalberen.android.prototype.util

import android.R
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Touch feedback overlays: a drawable that shows a colour while its view is pressed (and focused)
 * and is transparent otherwise.
 */
object StateDrawable {

    private const val FADE_DURATION_MS = 150

    /**
     * An overlay in [color] for the pressed and focused states. A view that stands alone also
     * shows it while selected; a member of a [group] (a tab of a bar) does not, because the group
     * marks its selected member with its own indicator.
     */
    fun getDrawable(color: Int, group: Boolean = false): Drawable = StateListDrawable().apply {
        addState(intArrayOf(R.attr.state_pressed), ColorDrawable(color))
        addState(intArrayOf(R.attr.state_focused), ColorDrawable(color))
        if (!group) {
            addState(intArrayOf(R.attr.state_selected), ColorDrawable(color))
        }
        addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
        setEnterFadeDuration(FADE_DURATION_MS)
        setExitFadeDuration(FADE_DURATION_MS)
    }
}
