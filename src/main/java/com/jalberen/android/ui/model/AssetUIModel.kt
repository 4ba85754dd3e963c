/*
 * Bundles an asset with its track, optional history entry, player state and optional list position
 * for display.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.Track

data class AssetUIModel(
        val asset: Asset,
        val track: Track,
        val history: HistoryItem? = null,
        val playerData: PlayerUIModel,
        val index: Int? = null
)
