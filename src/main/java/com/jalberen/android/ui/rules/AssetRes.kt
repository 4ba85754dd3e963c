package com.jalberen.android.ui.rules

import com.jalberen.android.ui.model.PlayerUIModel

/**
 * Resource questions about an asset: the icon of its content type and the icon of the play
 * overlay for the given player state.
 */
sealed interface AssetRes : UIRule.Res {
    object ContentTypeIcon : AssetRes
    data class PlayButtonIcon(val data: PlayerUIModel) : AssetRes
}
