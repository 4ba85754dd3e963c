/*
 * Wraps composable content in the app theme. It reads Material and custom colors from resources
 * and publishes them, with dimensions, shapes and flags, as composition locals. It then runs
 * MaterialTheme inside that scope, so the content sees both.
 */
package com.jalberen.android.ui.theme

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.jalberen.android.ui.util.AppCtxProvider
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.LocalAppFlags
import com.jakewharton.threetenabp.AndroidThreeTen

import splitties.init.appCtx

@Composable
fun AppTheme(
    dimensions: AppDimensions = AppStyle.dimensions,
    shapes: AppShapes = AppStyle.shapes,
    flags: AppFlags = AppStyle.flags,
    content: @Composable () -> Unit
) {
    val colors = generateColors()
    val customColors = generateCustomColors()

    // LocalContentColor is set to the Material onBackground, which is the backdrop_on_color
    // resource, so untinted text and icons default to it.
    CompositionLocalProvider(
        LocalColors provides customColors,
        LocalDimensions provides dimensions,
        LocalShapes provides shapes,
        LocalAppFlags provides flags,
        LocalContentColor provides colors.onBackground
    ) {
        AppCtxProvider()

        // This runs on every composition of this block, not once per process.
        AndroidThreeTen.init(appCtx)

        MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = generateShapes(),
            content = content
        )
    }
}
