package com.jalberen.android.shared.util

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

object Util {

    /**
     * Paints the status and navigation bars with [color] and picks dark bar icons on a light
     * colour, light icons on a dark one.
     */
    @Suppress("DEPRECATION")
    fun adjustSystemUiVisibility(color: Int, window: Window) {
        window.statusBarColor = color
        window.navigationBarColor = color
        val isLight = ColorUtils.calculateLuminance(color) > 0.5
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLight
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isAppearanceLightNavigationBars = isLight
            }
        }
    }

    /**
     * Gives [view] a background of [color] with a one-pixel-high stroke line along its bottom
     * edge (or its top edge when [bottom] is false), drawn in the same colour darkened and with
     * [alpha] (0-255).
     */
    fun applyStrokedBackground(view: View, color: Int, bottom: Boolean, alpha: Int) {
        val strokeHeight = (view.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val strokeColor = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(color, 0xFF000000.toInt(), 0.5f), alpha)
        val stroke = GradientDrawable().apply { setColor(strokeColor) }
        val fill = GradientDrawable().apply { setColor(color) }
        view.background = LayerDrawable(arrayOf(stroke, fill)).apply {
            if (bottom) {
                setLayerInset(1, 0, 0, 0, strokeHeight)
            } else {
                setLayerInset(1, 0, strokeHeight, 0, 0)
            }
        }
    }
}
