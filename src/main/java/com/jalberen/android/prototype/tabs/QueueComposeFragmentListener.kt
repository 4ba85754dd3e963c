/*
 * Routes queue item clicks to the fragment. A row tap plays the asset within the queue, and a
 * "more" tap loads its options and selects it.
 */
package com.jalberen.android.prototype.tabs

import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel

class QueueComposeFragmentListener(
    private val fragment: QueueComposeFragment
) : AssetActionsListener {
    override fun onClickAsset(data: AssetUIModel) {
        fragment.playerViewModel.playPlaylist(data.asset, fragment.viewModel.assets)
    }

    override fun onClickMore(data: AssetUIModel) {
        fragment.assetOptionsViewModel.loadData(data.asset, data.index)
        // This comes after loadData, and it opens the options sheet through
        // QueueComposeSheetContent.
        fragment.selectedAsset = data.asset to System.currentTimeMillis()
    }
}
