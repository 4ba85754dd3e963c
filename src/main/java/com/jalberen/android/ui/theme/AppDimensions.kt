package com.jalberen.android.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing of the app: [screenPadding] is the horizontal inset of screen content, [itemSpacing] the
 * gap between list items, [iconSize] the standard icon size.
 */
data class AppDimensions(
    val screenPadding: Dp = 16.dp,
    val itemSpacing: Dp = 8.dp,
    val iconSize: Dp = 24.dp,
)

val LocalDimensions = staticCompositionLocalOf { AppDimensions() }
