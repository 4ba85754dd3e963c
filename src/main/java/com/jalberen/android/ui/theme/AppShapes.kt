package com.jalberen.android.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shapes of the app beyond Material's: [bottomSheet] rounds the top corners of modal sheets.
 */
data class AppShapes(
    val bottomSheet: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
)

val LocalShapes = staticCompositionLocalOf { AppShapes() }

/**
 * Material shapes of the app: small for chips and buttons, medium for images and cards, large for
 * dialogs.
 */
@Composable
fun generateShapes(): Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp),
)
