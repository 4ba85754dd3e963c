package com.jalberen.android.prototype.playlistDetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.TrackListItem
import com.jalberen.android.ui.model.TrackUIModel

/**
 * One track row of the playlist: a tap goes through the listener, the play button plays the track
 * within the playlist; a divider follows.
 */
@Composable
internal fun LazyItemScope.PlaylistModelItem(
    model: TrackUIModel,
    fragment: PlaylistDetailsComposeFragment,
    listener: PlaylistDetailsListener
) {
    TrackListItem(
        data = model,
        onClickPlayButton = { fragment.playPlaylist(model.track) },
        listener = listener
    )
    AppDivider()
}
