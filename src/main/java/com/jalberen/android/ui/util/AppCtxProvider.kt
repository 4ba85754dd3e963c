package com.jalberen.android.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import splitties.init.injectAsAppCtx

/**
 * Makes sure splitties' appCtx is set before the theme and the rules read it. In the app the
 * application sets it at start; in previews (and other hosts) it is taken from the composition's
 * context.
 */
@Composable
fun AppCtxProvider() {
    val context = LocalContext.current
    remember(context) { context.applicationContext.injectAsAppCtx() }
}
