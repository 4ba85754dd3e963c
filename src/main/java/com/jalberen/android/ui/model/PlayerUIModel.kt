/*
 * The player state as one list item (a track or an asset) shows it.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.PlayerInfo

data class PlayerUIModel(
        val playerInfo: PlayerInfo,
        val isPlaying: Boolean = false,
        val isLoading: Boolean = false,
        val isSelected: Boolean = false,
        val isBuffering: Boolean = false
) {
    /**
     * True when the item is the one the player holds.
     */
    val isOnPlayer: Boolean
        get() = isSelected || isPlaying || isLoading || isBuffering
}
