package com.jalberen.android.ui.listeners

import com.jalberen.android.ui.model.AssetUIModel

/**
 * What an asset row or tile reports: a tap on the item and a tap on its "more" / details action.
 */
interface AssetActionsListener {
    fun onClickAsset(data: AssetUIModel)
    fun onClickMore(data: AssetUIModel)
}
