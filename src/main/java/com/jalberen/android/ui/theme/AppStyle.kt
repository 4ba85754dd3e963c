/*
 * Reads the design system's colours, feature flags, shapes and dimensions from composition locals,
 * so callers get whatever the nearest enclosing provider set.
 */
package com.jalberen.android.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.LocalAppFlags

/**
 * The design system's current values, as provided by the nearest AppTheme.
 */
object AppStyle {
    /**
     * Each getter is read-only composable: it can only be called during composition.
     */
    val appColors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val flags: AppFlags
        @Composable
        @ReadOnlyComposable
        get() = LocalAppFlags.current

    val shapes: AppShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    val dimensions: AppDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current
}
