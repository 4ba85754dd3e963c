/*
 * A click callback that opens the track captured at construction and ignores the track passed in.
 */
package com.jalberen.android.prototype.feed

import com.jalberen.android.ui.model.TrackUIModel

internal class OpenTrackAction(
    private val fragment: FeedComposeFragment,
    private val item: TrackUIModel
) : (TrackUIModel) -> Unit {
    override fun invoke(data: TrackUIModel) {
        fragment.openTrack(item)
    }
}
