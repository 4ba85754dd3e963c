/*
 * Routes track actions from the search list to the owning fragment: clicks open the track, info
 * and share go through fragment extension helpers, and favorite toggles go to the fragment's track
 * view model.
 */
package com.jalberen.android.prototype.search

import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel

class SearchTrackListener(private val fragment: SearchComposeFragment) : TrackActionsListener {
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
