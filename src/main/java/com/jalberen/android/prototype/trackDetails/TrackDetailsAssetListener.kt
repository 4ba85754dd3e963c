/*
 * Sends asset taps and more-option taps from the detail screen to the fragment and its view
 * models.
 */
package com.jalberen.android.prototype.trackDetails

import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel

internal class TrackDetailsAssetListener(
    private val fragment: TrackDetailsComposeFragment
): AssetActionsListener {

    override fun onClickAsset(data: AssetUIModel) {
        // If the view model holds a non-empty asset list, the tap goes through the fragment's
        // playlist playback. Otherwise the single asset goes straight to the player view model.
        if (fragment.viewModel.assets.isNotEmpty()) {
            fragment.playPlaylist(data.asset)
        } else {
            fragment.playerViewModel.playAsset(data.asset)
        }
    }

    override fun onClickMore(data: AssetUIModel) {
        fragment.assetOptionsViewModel.loadData(data.asset)
        // Options are loaded before the selection changes.
        fragment.selectedAsset = data.asset to System.currentTimeMillis()
    }
}
