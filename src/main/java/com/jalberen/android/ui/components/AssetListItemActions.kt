package com.jalberen.android.ui.components

import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel

/** A tap on an asset row. */
internal fun onAssetClick(listener: AssetActionsListener, data: AssetUIModel) = listener.onClickAsset(data)

/** A tap on an asset row's "more" button. */
internal fun onMoreClick(listener: AssetActionsListener, data: AssetUIModel) = listener.onClickMore(data)
