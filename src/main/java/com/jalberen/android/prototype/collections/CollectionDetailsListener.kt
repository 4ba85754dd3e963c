package com.jalberen.android.prototype.collections

import androidx.compose.runtime.MutableState
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules

/**
 * Row actions of the collection list: a tap plays the asset within the collection, or opens its
 * track's details when the player rules say so; "more" selects the entry, which opens its options
 * sheet.
 */
internal class CollectionDetailsListener(
    private val fragment: CollectionDetailsComposeFragment,
    private val selectedAsset: MutableState<AssetUIModel?>
) : AssetActionsListener {

    override fun onClickAsset(data: AssetUIModel) {
        if (getRules(data.playerData).bool(PlayerUIBool.PlayAsset)) {
            fragment.playerViewModel.playPlaylist(data.asset, fragment.viewModel.assets)
        } else {
            fragment.openTrackDetails(data.track)
        }
    }

    override fun onClickMore(data: AssetUIModel) {
        selectedAsset.value = data
    }
}
