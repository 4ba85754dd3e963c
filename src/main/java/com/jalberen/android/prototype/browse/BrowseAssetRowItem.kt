/*
 * Draws one browse section of assets as a horizontally scrolling row, with a divider under it.
 * Sizes come in as plain Float values and are turned into dp when drawn. Tapping a card or its
 * play button plays the asset through the fragment's player view model. The more action opens
 * track details through the fragment.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.BrowseAssetItem
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.BrowseAssetUIModel
import com.jalberen.android.ui.model.BrowseUIModel

// Browse section content: a horizontal row of assets followed by a divider.
internal class BrowseAssetRowItem(
    private val browseHeight: Float,
    private val browsePadding: Float,
    private val itemSpacing: Float,
    private val item: BrowseUIModel,
    private val fragment: BrowseComposeFragment
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // The row has a fixed height of browseHeight. browsePadding applies only at the row's two
        // ends and itemSpacing only between cards, so 16 and 8 give 16dp at each edge and 8dp
        // gaps.
        LazyRow(
            modifier = Modifier
                .height(browseHeight.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = browsePadding.dp),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp)
        ) {
            // The item must be a BrowseAssetUIModel, or this cast throws. An empty assets list
            // gives an empty row, but the divider below still shows.
            val assets = (item as BrowseAssetUIModel).assets
            items(assets.size) { index ->
                val model = assets[index]
                BrowseAssetItem(
                    displayMode = item.displayMode,
                    model = model,
                    onClickPlayButton = { fragment.playerViewModel.playAsset(model.asset, model.history?.progress) },
                    listener = object : AssetActionsListener {
                        // This does the same as the play button. It resumes from the saved
                        // progress, or passes null when the asset has no history.
                        override fun onClickAsset(data: AssetUIModel) {
                            fragment.playerViewModel.playAsset(model.asset, model.history?.progress)
                        }

                        override fun onClickMore(data: AssetUIModel) {
                            fragment.openTrackDetails(data.track)
                        }
                    }
                )
            }
        }

        // The divider gets padding on the start, end and top only, so its ends line up with the
        // row's edge padding.
        AppDivider(
            modifier = Modifier.padding(
                start = browsePadding.dp,
                end = browsePadding.dp,
                top = browsePadding.dp
            )
        )
    }
}
