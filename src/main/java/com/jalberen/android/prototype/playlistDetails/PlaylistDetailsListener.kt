package com.jalberen.android.prototype.playlistDetails

import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel

/**
 * Track actions of the playlist screen: a tap plays the track within the playlist or opens its
 * details (player rules decide), info opens the details, share shares it, the star toggles the
 * favourite.
 */
internal class PlaylistDetailsListener(
    private val fragment: PlaylistDetailsComposeFragment
) : TrackActionsListener {

    override fun onClickTrack(data: TrackUIModel) {
        fragment.openTrack(data)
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
