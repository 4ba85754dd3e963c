package com.jalberen.android.prototype.tabs

import com.jalberen.android.ui.model.AssetUIModel

/**
 * The queue screen's content: the asset on the player (null when none) and the entries after it.
 */
data class QueueUIModel(
    val playing: AssetUIModel?,
    val queue: List<AssetUIModel>
)
