/*
 * A browse section listing the tracks of one playlist under its title.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.BrowseItem

data class BrowseTrackUIModel(
        val playlistId: Long,
        val title: String,
        val tracks: List<TrackUIModel>,
        override val displayMode: BrowseItem.DisplayMode
) : BrowseUIModel
