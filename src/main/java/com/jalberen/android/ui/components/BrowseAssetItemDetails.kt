package com.jalberen.android.ui.components

import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.AssetDuration
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel

/**
 * The text block under a browse asset tile: creator, track title, asset name and the asset's
 * length (or "played"), with an info button reporting [AssetActionsListener.onClickMore] when
 * [showInfo].
 */
@Composable
fun BrowseAssetItemDetails(
    track: Track,
    model: AssetUIModel,
    showInfo: Boolean,
    listener: AssetActionsListener,
) = BrowseItemText(track, Modifier, showInfo, onClickInfo = { listener.onClickMore(model) }) {
    if (model.asset.name.isNotBlank() && model.asset.name != track.name) {
        Text(
            text = model.asset.name,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.caption,
        )
    }
    AssetDuration(model.asset, isFinished = model.history?.isFinished ?: false)
}
