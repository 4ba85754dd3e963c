/*
 * Draws one asset row in a list and hands its taps to an AssetActionsListener through
 * onAssetClick, onPlayClick and onMoreClick, each of which gets the listener and the row's
 * AssetUIModel. The row reads its track, asset, player data and history from that one model. The
 * optional DownloadState reaches only the content after the duration. Two previews render the row
 * with very long names and with three player states.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.ui.atoms.AssetDuration
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.AssetUIModelPreviewProvider
import com.jalberen.android.ui.util.TrackUIModelPreviewProvider

/**
 * One list row: a square track image, then creator, name and duration, then a more button. Tapping
 * the row opens the asset. The play button runs [onClickPlayButton], or without one plays the asset
 * through the listener.
 */
@Composable
fun AssetListItem(
    modifier: Modifier = Modifier,
    data: AssetUIModel,
    showPlayButton: Boolean = AppStyle.flags.visible.playButton,
    onClickPlayButton: (() -> Unit)? = null,
    listener: AssetActionsListener,
    download: DownloadState? = null
) {
    // Read once and used for the image, its thumbnail, the creator line and the name.
    val track = data.track

    // The transparent color lets the list behind show through. contentColor becomes the default
    // color for children that don't set their own.
    Surface(
        color = Color.Transparent,
        contentColor = AppStyle.appColors.backdropMuted
    ) {
        // Height is capped at 80dp. The row-wide click opens the asset. The play and more buttons
        // have their own click handlers, so taps on them go to those handlers instead.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 80.dp)
                .clickable(onClick = { onAssetClick(listener, data) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The padding takes 12dp off the top and 12dp off the bottom of the 80dp cap. That
            // leaves at most 56dp of height, so the square image is at most 56 by 56dp.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 8.dp)
                    .padding(vertical = 12.dp)
                    .wrapContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // When no onClickPlayButton is given, the play action falls back to onPlayClick
                // with the listener and model. The lock is always hidden here. data.playerData is
                // passed in alongside showPlayerState = true.
                TrackImage(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .fillMaxSize(),
                    track = track,
                    asset = data.asset, imageUrl = track.thumbnail, showButton = showPlayButton,
                    showLock = false,
                    showPlayerState = true,
                    PaddingValues(0.dp), Alignment.Center, data.playerData, onClickPlayButton ?: { onPlayClick(listener, data) }
                )
            }
            // The caller's modifier is applied to this text column, not to the outer row.
            // weight(1f) gives the column the width left between the image and the more button, so
            // long texts are cut with an ellipsis.
            Column(
                modifier = modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                //--- Creator
                if (!track.creator.isBlank()) {
                    // Only drawn when the creator has non-whitespace text. Otherwise the name
                    // becomes the first line.
                    Text(
                        text = track.creator,
                        color = AppStyle.appColors.backdropMuted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption,
                    )
                }

                //--- Name
                Text(
                    text = track.name,
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colors.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle2,
                )

                // A missing history counts as not finished. AssetListItemRowContent returns a
                // function, which is invoked with this lambda's receiver. It also gets the
                // caller's modifier a second time.
                AssetDuration(asset = data.asset, isFinished = data.history?.isFinished ?: false) {
                    AssetListItemRowContent(download, data, modifier)(this)
                }
            }
            // Bottom arrangement places the more button at the lower edge of the row's height.
            Column(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // Like the row and play clicks, this passes the listener and the whole model
                // rather than single fields.
                IconButton(onClick = { onMoreClick(listener, data) }) {
                    MoreIcon()
                }
            }
        }
    }
}

/**
 * Very long asset and track names check that both stay on one line with an ellipsis. playerData
 * comes from the track preview provider.
 */
@Preview
@Composable
fun AssetListItemPreview(
    @PreviewParameter(AssetUIModelPreviewProvider::class) data: AssetUIModel
) {
    val asset = data.asset.copy(
        name = "The name of the asset that goes in here can be a long name because one track cna have as many assets as it wants"
    )

    val track = data.track.copy(
        name = "The name of the track that goes in here can be a long name because one track cna have as many assets as it wants"
    )

    PreviewContainer(visible = AppFlags.Visible(playButton = false)) {
        // Only the provided item whose asset id is -123 gets the provider's download state; the
        // others get null.
        AssetListItem(
            data = data.copy(asset = asset, track = track, playerData = TrackUIModelPreviewProvider.playerModel),
            showPlayButton = false,
            listener = AssetUIModelPreviewProvider.actionsListener,
            download = if (data.asset.id == -123L) AssetUIModelPreviewProvider.download else null
        )
    }
}

/**
 * Three rows share one model and differ only in playerData: default, playing while loading, and
 * playing once loaded.
 */
@Preview
@Composable
fun AssetListItemButtonPreview() {
    val model = AssetUIModelPreviewProvider.model
    // The PlayerInfo is built around this model's own asset, so the player data refers to the
    // asset the row shows.
    val playerModel = PlayerUIModel(
        playerInfo = PlayerInfo(asset = model.asset),
    )

    PreviewContainer(visible = AppFlags.Visible(playButton = false)) {
        AssetListItem(
            data = model.copy(
                playerData = playerModel
            ),
            showPlayButton = true,
            listener = AssetUIModelPreviewProvider.actionsListener
        )
        AssetListItem(
            data = model.copy(
                playerData = playerModel.copy(isPlaying = true, isLoading = true)
            ),
            showPlayButton = true,
            listener = AssetUIModelPreviewProvider.actionsListener
        )
        AssetListItem(
            data = model.copy(
                playerData = playerModel.copy(isPlaying = true, isLoading = false)
            ),
            showPlayButton = true,
            listener = AssetUIModelPreviewProvider.actionsListener
        )
    }
}
