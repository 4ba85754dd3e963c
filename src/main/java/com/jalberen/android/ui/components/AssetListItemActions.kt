package com.jalberen.android.ui.components

import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel

/** A tap on an asset row. */
internal fun onAssetClick(listener: AssetActionsListener, data: AssetUIModel) = listener.onClickAsset(data)

/** A tap on an asset row's "more" button. */
internal fun onMoreClick(listener: AssetActionsListener, data: AssetUIModel) = listener.onClickMore(data)

/**
 * A tap on an asset row's play button that the list gives no action of its own: the row's tap, with
 * the asset taken as the player's, so the listener plays it in place as it does for that asset.
 */
internal fun onPlayClick(listener: AssetActionsListener, data: AssetUIModel) =
    listener.onClickAsset(data.copy(playerData = data.playerData.copy(isSelected = true)))
