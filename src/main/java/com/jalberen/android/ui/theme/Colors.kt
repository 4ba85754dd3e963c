/*
 * Builds the two palettes the theme uses from Android color resources: a Material Colors set and
 * an AppColors set of extra roles. Both functions call colorResource, so they must run inside a
 * composition. The Material set chooses light or dark from the backdrop color's brightness.
 */
package com.jalberen.android.ui.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.jalberen.android.ui.R

/**
 * Readers outside any provider get an AppColors with every role white. Because the local is
 * static, providing a new value recomposes the whole subtree.
 */
val LocalColors = staticCompositionLocalOf { AppColors() }

@Composable
fun generateColors(): Colors {
    val backdrop = colorResource(id = R.color.backdrop_color)
    val primary = colorResource(id = R.color.primary_color)
    val secondary = colorResource(id = R.color.secondary_color)
    val onBackdrop = colorResource(id = R.color.backdrop_on_color)
    val error = colorResource(id = R.color.error_color)
    val onPrimary = colorResource(id = R.color.primary_on_color)
    val onSecondary = colorResource(id = R.color.secondary_on_color)
    val onError = colorResource(id = R.color.error_on_color)

    // The variants repeat primary and secondary, and surface mirrors background, so Material
    // components drawn on surface match the backdrop.
    return Colors(
        primary = primary,
        primaryVariant = primary,
        secondary = secondary,
        secondaryVariant = secondary,
        background = backdrop,
        surface = backdrop,
        error = error,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        onBackground = onBackdrop,
        onSurface = onBackdrop,
        onError = onError,
        isLight = !backdrop.isColorDark()
    )
}

@Composable
fun generateCustomColors(): AppColors {
    return AppColors(
        surface = colorResource(id = R.color.surface_color),
        surfaceOn = colorResource(id = R.color.surface_on_color),
        surfaceMuted = colorResource(id = R.color.surface_muted_color),
        backdropMuted = colorResource(id = R.color.backdrop_muted_color),
        onBackdrop = colorResource(id = R.color.backdrop_on_color),
        backdrop = colorResource(id = R.color.backdrop_color),
        success = colorResource(id = R.color.success_color),
        onSuccess = colorResource(id = R.color.success_on_color),
        placeholder = colorResource(id = R.color.default_placeholder_color),
        border = colorResource(id = R.color.border_color),
        bar = colorResource(id = R.color.bar_color),
        onBar = colorResource(id = R.color.bar_on_color),
        separator = colorResource(id = R.color.separator_color),
        primary = colorResource(id = R.color.primary_color),
        primaryOn = colorResource(id = R.color.primary_on_color),
        primaryMuted = colorResource(id = R.color.primary_muted_color),
    )
}

/**
 * A color counts as dark when white on it reaches 3:1 contrast, which means luminance is at most
 * 0.3. Luminance is taken straight from the channel values. Pure red gives 1.05 / 0.2626 ≈ 4.0, so
 * it is dark; white gives 1.0, so it is light.
 */
private fun Color.isColorDark(): Boolean {
    return 1.05 / (red * 0.2126 + green * 0.7152 + blue * 0.0722 + 0.05) >= 3.0
}
