/*
 * Bundles a track with its primary asset, the user's marks on it and the player state for
 * display.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.domain.model.RatingItem
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Track

data class TrackUIModel(
        val track: Track,
        val asset: Asset? = null,
        val isFavorite: Boolean = false,
        val isFinished: Boolean = false,
        val playerModel: PlayerUIModel = PlayerUIModel(PlayerInfo()),
        val hasHistory: Boolean = false,
        val finishedAssets: List<String> = emptyList(),
        val rating: RatingItem? = null
)
