/*
 * Shows the track's created-on text in a muted caption style, only when the theme's publishDate
 * visibility flag is on, with a separator before it when an earlier duration raised the shared
 * flag.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.MetaSeparator
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.theme.AppStyle

@Composable
fun LazyItemScope.TrackDetailsCreatedOn(
    showDurationSeparator: Ref.BooleanRef,
    track: Track,
) {
    if (AppStyle.flags.visible.publishDate) {
        // The flag is only read here, never set, so items placed after this one see the same
        // value.
        if (showDurationSeparator.element) {
            MetaSeparator()
        }
        Text(
            text = track.rules().text(TrackStrings.CreatedOn()),
            color = AppStyle.appColors.surfaceMuted,
            style = MaterialTheme.typography.caption,
        )
    }
}
