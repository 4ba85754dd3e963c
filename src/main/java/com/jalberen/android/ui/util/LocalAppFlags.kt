package com.jalberen.android.ui.util

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The flags AppTheme provides to its content; outside a theme the app defaults apply.
 */
val LocalAppFlags = staticCompositionLocalOf { AppFlags() }
