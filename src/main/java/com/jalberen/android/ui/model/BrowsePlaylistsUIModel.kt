/*
 * A browse section showing a row of playlists.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.BrowsePlaylist

data class BrowsePlaylistsUIModel(
        val playlists: List<BrowsePlaylist>,
        override val displayMode: BrowseItem.DisplayMode
) : BrowseUIModel
