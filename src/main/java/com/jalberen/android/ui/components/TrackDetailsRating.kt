/*
 * Shows the track's rating in muted colour with 4dp of bottom padding, with a separator before it
 * when an earlier item is shown.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.MetaSeparator
import com.jalberen.android.ui.theme.AppStyle

@Composable
fun LazyItemScope.TrackDetailsRating(
    showDurationSeparator: Ref.BooleanRef,
    track: Track,
) {
    // The publishDate flag is the same one that makes TrackDetailsCreatedOn draw its text, so a
    // separator appears after that text or after a duration that raised the shared flag.
    if (AppStyle.flags.visible.publishDate || showDurationSeparator.element) {
        MetaSeparator()
    }
    Text(
        text = track.rating,
        modifier = Modifier.padding(bottom = 4.dp),
        color = AppStyle.appColors.surfaceMuted,
    )
}
