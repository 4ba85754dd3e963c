package com.jalberen.android.ui.listeners

import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.model.TrackUIModel

/**
 * What a track card, row or action bar reports. Only lists that offer a "more" menu override
 * [onClickMore].
 */
interface TrackActionsListener {
    fun onClickTrack(data: TrackUIModel)
    fun onClickInfo(track: Track)
    fun onClickShare(track: Track)
    fun onToggleFavorite(track: Track)
    fun onClickMore(data: TrackUIModel) {}

    /**
     * Removes the track from the playlist the screen was opened from; true once it is removed.
     * Listeners of screens without a playlist keep the track and answer false.
     */
    fun onRemoveFromPlaylist(data: TrackUIModel): Boolean = false
}
