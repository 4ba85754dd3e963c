/*
 * Paints one shape inside its bounds. On every call, draw works out the shape's rectangle from the
 * current bounds, paddings and stroke width. It then paints the fill, and the outline over it,
 * using copies of two fixed paints scaled by the drawable's own alpha. cornerRadius, setPaddings,
 * setAlpha and setColorFilter change that shared state and call invalidateSelf, so the next draw
 * uses the new values.
 */
package com.jalberen.android.shared.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * An oval, or a rounded rectangle once cornerRadius is set, filled with [fillColor] and outlined
 * with a [strokeWidth] line of [strokeColor]. A colour of 0 (transparent) draws nothing for that
 * part. setPaddings insets the shape inside the drawable's bounds.
 */
class OvalDrawable(
    @Suppress("UNUSED_PARAMETER") context: Context,
    strokeColor: Int,
    private val strokeWidth: Float,
    fillColor: Int
) : Drawable() {

    /** A negative radius (the default) draws an oval; zero or more draws a rounded rectangle. */
    var cornerRadius: Float = -1f
        set(value) {
            field = value
            invalidateSelf()
        }

    private var paddingLeft = 0f
    private var paddingTop = 0f
    private var paddingRight = 0f
    private var paddingBottom = 0f
    private var drawableAlpha = 255

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = fillColor
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = strokeColor
        this.strokeWidth = strokeWidth
    }
    private val rect = RectF()

    fun setPaddings(left: Float, top: Float, right: Float, bottom: Float) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // A stroke is centred on the shape's edge, so the rectangle is inset by half its width to
        // keep the outer half from being clipped. For example, a width of 4 on bounds 0..100 gives
        // a rectangle of 2..98, whose outline covers exactly 0..100.
        val half = strokeWidth / 2
        rect.set(
            bounds.left + paddingLeft + half,
            bounds.top + paddingTop + half,
            bounds.right - paddingRight - half,
            bounds.bottom - paddingBottom - half
        )
        // Paddings plus stroke can be larger than small bounds; an empty or inverted rectangle
        // draws nothing.
        if (rect.width() <= 0 || rect.height() <= 0) return
        // The fill is drawn before the stroke so the outline stays on top of it.
        if (fillPaint.color != 0) drawShape(canvas, withAlpha(fillPaint))
        if (strokeWidth > 0 && strokePaint.color != 0) drawShape(canvas, withAlpha(strokePaint))
    }

    /**
     * Scales a copy, so the base alpha of fillPaint and strokePaint is kept for later draws. For
     * example, base alpha 255 with drawable alpha 128 gives 128, and base 128 with 128 gives 64,
     * because 16384 / 255 is truncated.
     */
    private fun withAlpha(paint: Paint): Paint = Paint(paint).apply {
        alpha = paint.alpha * drawableAlpha / 255
    }

    private fun drawShape(canvas: Canvas, paint: Paint) {
        if (cornerRadius < 0) {
            canvas.drawOval(rect, paint)
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Clamped so the value withAlpha multiplies by stays in 0-255.
        drawableAlpha = alpha.coerceIn(0, 255)
        invalidateSelf()
    }

    override fun getAlpha(): Int = drawableAlpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always translucent, because the anti-aliased edges and the corners around the shape leave
     * pixels uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
