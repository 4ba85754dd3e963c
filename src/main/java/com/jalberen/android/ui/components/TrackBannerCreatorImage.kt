/*
 * Loads a track's creator thumbnail, taking its URL from the CreatorThumbnail text of the track's
 * rules.
 */
package com.jalberen.android.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.AppImage
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.rules.rules

@Composable
internal fun TrackBannerCreatorImage(track: Track) {
    // Inside scaling shrinks oversized images to fit but never enlarges small ones.
    AppImage(
        url = track.rules().text(TrackStrings.CreatorThumbnail),
        contentScale = ContentScale.Inside
    )
}
