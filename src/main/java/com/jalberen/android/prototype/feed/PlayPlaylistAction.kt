/*
 * A callback with no arguments that asks the fragment to play the playlist for the captured item's
 * track.
 */
package com.jalberen.android.prototype.feed

import com.jalberen.android.ui.model.TrackUIModel

internal class PlayPlaylistAction(
    private val fragment: FeedComposeFragment,
    private val item: TrackUIModel
) :
    () -> Unit {
    override fun invoke() {
        fragment.playPlaylist(item.track)
    }
}
