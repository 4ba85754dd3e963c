/*
 * A browse section of assets (the history row) under a title.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.BrowseItem

data class BrowseAssetUIModel(
        val title: String,
        val assets: List<AssetUIModel>,
        val type: BrowseItem.Type,
        override val displayMode: BrowseItem.DisplayMode
) : BrowseUIModel
