/*
 * Renders TrackBannerHeader at full width for a fixed track, built by copying FakeTrack.instance
 * with a set name, creator and release date.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberen.android.ui.util.FakeTrack

@Composable
internal fun SampleTrackBannerHeader() {
    TrackBannerHeader(
        modifier = Modifier.fillMaxWidth(),
        track = FakeTrack.instance.copy(
            name = "Track name here",
            creator = "Track creator here",
            releaseDate = "2023-08-10T14:30:45.123Z"
        )
    )
}
