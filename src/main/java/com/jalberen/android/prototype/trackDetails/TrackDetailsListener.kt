package com.jalberen.android.prototype.trackDetails

import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel

/**
 * Handles the track actions of the details screen: favourite, share, "more" (the options of the
 * track's primary asset) and removing the track from the play queue.
 */
internal class TrackDetailsListener(
    private val fragment: TrackDetailsComposeFragment
) : TrackActionsListener {

    override fun onClickTrack(data: TrackUIModel) {
        openDetails(data.track)
    }

    override fun onClickInfo(track: Track) {
        openDetails(track)
    }

    override fun onClickShare(track: Track) {
        fragment.shareTrack(track)
    }

    override fun onToggleFavorite(track: Track) {
        fragment.trackViewModel.toggleFavorite(track)
    }

    override fun onClickMore(data: TrackUIModel) {
        val asset = data.asset ?: data.track.primaryAsset() ?: return
        fragment.assetOptionsViewModel.loadData(asset)
        fragment.selectedAsset = asset to System.currentTimeMillis()
    }

    override fun onRemoveFromPlaylist(data: TrackUIModel): Boolean =
        fragment.playerViewModel.removeTrackFromQueue(data.track)

    /** Opens another track's details; this screen already shows its own track. */
    private fun openDetails(track: Track) {
        if (track.id == fragment.viewModel.trackId) return
        fragment.findNavController().navigate(NavRoute.TrackDetails.append(track.id))
    }
}
