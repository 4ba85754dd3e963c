package com.jalberen.android.prototype.browse

import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel

/**
 * The actions of the track cards of a browse screen, forwarded to that screen; it must not
 * outlive the fragment. A tap on a card itself is handled by the row (playing in place or opening
 * the details, BrowseTrackListItem); a tap the card reports here opens the details.
 */
class TrackListener(private val fragment: BrowseComposeFragment) : TrackActionsListener {

    override fun onClickTrack(data: TrackUIModel) {
        fragment.openTrackDetails(data.track)
    }

    override fun onClickInfo(track: Track) {
        fragment.openTrackDetails(track)
    }

    override fun onClickShare(track: Track) {
        fragment.shareTrack(track)
    }

    override fun onToggleFavorite(track: Track) {
        fragment.trackViewModel.toggleFavorite(track)
    }
}
