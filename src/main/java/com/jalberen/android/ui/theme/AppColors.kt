/*
 * Holds the app's own named color roles beyond the Material palette, read through LocalColors.
 * Every default is white, so only filled-in instances carry real colors.
 */
package com.jalberen.android.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * generateCustomColors sets every one of these fields from a color resource.
 */
data class AppColors(
    val surface: Color = Color.White,
    val surfaceOn: Color = Color.White,
    val surfaceMuted: Color = Color.White,
    val backdropMuted: Color = Color.White,
    val onBackdrop: Color = Color.White,
    val backdrop: Color = Color.White,
    val success: Color = Color.White,
    val onSuccess: Color = Color.White,
    val placeholder: Color = Color.White,
    val border: Color = Color.White,
    val bar: Color = Color.White,
    val onBar: Color = Color.White,
    val separator: Color = Color.White,
    val primary: Color = Color.White,
    val primaryOn: Color = Color.White,
    val primaryMuted: Color = Color.White,
)
