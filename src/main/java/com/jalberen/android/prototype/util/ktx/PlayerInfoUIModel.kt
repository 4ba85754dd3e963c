package com.jalberen.android.prototype.util.ktx

import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.ui.model.PlayerUIModel

/**
 * The player state as the list row of the asset [assetId] shows it: selected when the player
 * holds that asset, and playing, loading or buffering only when it is selected and the player is
 * in that state. Rows without an asset pass -1, which no asset has, so they are never selected.
 */
fun PlayerInfo.toUIModel(assetId: Long): PlayerUIModel {
    val isSelected = currentAsset?.id == assetId
    return PlayerUIModel(
        playerInfo = this,
        isPlaying = isSelected && state == PlayerInfo.State.PLAYING,
        isLoading = isSelected && state == PlayerInfo.State.LOADING,
        isSelected = isSelected,
        isBuffering = isSelected && state == PlayerInfo.State.BUFFERING
    )
}
