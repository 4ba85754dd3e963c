/*
 * Shows the track's duration as the primary entry with 4dp of end padding, and passes showLock on
 * to TrackDuration as showLocked.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.TrackDuration

@Composable
fun LazyItemScope.TrackDetailsItemDuration(track: Track, showLock: Boolean) {
    TrackDuration(
        modifier = Modifier.padding(end = 4.dp),
        track = track,
        isPrimary = true,
        showLocked = showLock
    )
}
