/*
 * Routes track actions from the feed list to the fragment: info and share go through fragment
 * extension helpers, and favorite toggling goes through the fragment's trackViewModel.
 */
package com.jalberen.android.prototype.feed

import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel

/**
 * The internal constructor limits creation to this module; the held fragment supplies the helpers
 * and view model for each action.
 */
class FeedComposeFragmentSetupListListener internal constructor(
    private val fragment: FeedComposeFragment
) : TrackActionsListener {
    override fun onClickInfo(track: Track) {
        fragment.openTrackDetails(track)
    }

    override fun onClickShare(track: Track) {
        fragment.shareTrack(track)
    }

    override fun onToggleFavorite(track: Track) {
        fragment.trackViewModel.toggleFavorite(track)
    }

    override fun onClickTrack(data: TrackUIModel) {
    }
}
