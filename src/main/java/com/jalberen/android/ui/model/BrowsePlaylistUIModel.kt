/*
 * A browse section showing one playlist.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.BrowsePlaylist

/**
 * This implements the sealed BrowseUIModel, so every exhaustive when over browse sections must
 * handle this case.
 */
data class BrowsePlaylistUIModel(
        val playlist: BrowsePlaylist,
        override val displayMode: BrowseItem.DisplayMode
) : BrowseUIModel
