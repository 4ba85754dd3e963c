package com.jalberen.android.prototype.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.ceil

/**
 * A pill outline (corner radius half the view's height) whose corners on the start and/or end
 * side are square instead, so neighbouring views clipped to it join into one rounded group: the
 * first gets round start corners only, the last round end corners only. Start and end follow the
 * view's layout direction.
 */
class RoundedOutlineProvider(
    private val squareStart: Boolean,
    private val squareEnd: Boolean
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        val radius = height / 2f
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val squareLeft = if (isRtl) squareEnd else squareStart
        val squareRight = if (isRtl) squareStart else squareEnd
        // A square side is drawn by pushing its rounded corners out of the view's bounds.
        val overhang = ceil(radius).toInt()
        outline.setRoundRect(
            if (squareLeft) -overhang else 0,
            0,
            if (squareRight) width + overhang else width,
            height,
            radius
        )
    }
}
