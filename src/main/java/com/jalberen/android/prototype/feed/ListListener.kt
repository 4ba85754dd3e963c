package com.jalberen.android.prototype.feed

import com.jalberen.android.shared.model.TagDTO
import com.jalberen.android.ui.model.TrackUIModel

/**
 * What the feed list reports to its screen: a track tapped, its options (tags) asked for, the buy
 * prompt of a locked track, the filter sheet asked for, and a tag tapped.
 */
internal interface ListListener {
    fun openTrack(data: TrackUIModel)
    fun openOptions(data: TrackUIModel)
    fun openBuyPopup(data: TrackUIModel)
    fun openFilter()
    fun openTag(tag: TagDTO)
}
