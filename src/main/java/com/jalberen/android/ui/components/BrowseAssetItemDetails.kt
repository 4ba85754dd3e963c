package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.AssetDuration
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.theme.AppStyle

/**
 * The text block under a browse asset tile: creator, track title, asset name and the asset's
 * length (or "played"), with an info button reporting [AssetActionsListener.onClickMore] when
 * [showInfo].
 */
@Composable
fun browseAssetItemDetails(
    track: Track,
    model: AssetUIModel,
    showInfo: Boolean,
    listener: AssetActionsListener,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            if (AppStyle.flags.visible.trackCreator && track.creator.isNotBlank()) {
                Text(
                    text = track.creator,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.caption,
                )
            }
            Text(
                text = track.name,
                color = MaterialTheme.colors.onBackground,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2,
            )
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
        if (showInfo) {
            IconButton(modifier = Modifier.size(32.dp), onClick = { listener.onClickMore(model) }) {
                Icon(
                    Icons.Filled.Info,
                    contentDescription = stringResource(R.string.ui_action_info),
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
