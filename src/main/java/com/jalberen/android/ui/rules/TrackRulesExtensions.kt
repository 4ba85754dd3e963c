/*
 * Ways to build TrackRules: the property uses the app's default flags (usable
 * outside composition), the composable function uses the theme's flags.
 */
package com.jalberen.android.ui.rules

import androidx.compose.runtime.Composable
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags

val Track.rules get() = TrackRules(this, AppFlags())

@Composable
fun Track.rules() = TrackRules(this, AppStyle.flags)
