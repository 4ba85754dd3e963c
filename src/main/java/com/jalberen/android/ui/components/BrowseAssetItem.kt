/*
 * Renders one browsable asset as a clickable card: BrowseContainer gets an image slot holding
 * TrackImage and a text slot holding BrowseAssetItemDetails, both fed from the same AssetUIModel.
 * A tap on the card goes to the listener's onClickAsset, while the play button in the image calls
 * the separate onClickPlayButton. The preview shows the item in Square, Tall and Banner modes.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.ui.layout.BrowseContainer
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.layout.displayMode
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.AssetUIModelPreviewProvider

/**
 * The showPlayButton and showInfo flags default to the app-wide AppStyle visibility flags. A null
 * onClickPlayButton is allowed: the safe call then makes the play button do nothing. displayMode
 * picks both the image's size modifier and which image URL the track rules return.
 */
@Composable
fun BrowseAssetItem(
    modifier: Modifier = Modifier,
    displayMode: BrowseItem.DisplayMode,
    model: AssetUIModel,
    showPlayButton: Boolean = AppStyle.flags.visible.playButton,
    showInfo: Boolean = AppStyle.flags.visible.infoButton,
    onClickPlayButton: (() -> Unit)? = {},
    listener: AssetActionsListener,
) {
    // Read once so the image and text slots show the same track.
    val track = model.track
    // clickable is chained onto the caller's modifier, so caller settings such as height are kept
    // and the whole container becomes the tap target.
    BrowseContainer(
        modifier.clickable(onClick = {
            listener.onClickAsset(model)
        }),
        image = {
            TrackImage(
                Modifier.displayMode(displayMode),
                track = track,
                asset = model.asset,
                imageUrl = track.rules().text(TrackStrings.ImageUrl(displayMode)),
                showButton = showPlayButton,
                playerModel = model.playerData,
                onClickPlayButton = { onClickPlayButton?.invoke() },
            )
        },
        texts = {
            Surface(color = Color.Transparent, contentColor = AppStyle.appColors.backdropMuted) {
                // The transparent Surface only supplies backdropMuted as the content colour for
                // the details below.
                BrowseAssetItemDetails(track, model, showInfo, listener)
            }
        }
    )
}

@Preview
@Composable
fun BrowseAssetPreview(
    @PreviewParameter(AssetUIModelPreviewProvider::class) data: AssetUIModel,
) {
    // Both buttons are switched on for the preview, but the Banner item passes showPlayButton =
    // false to show the image without it.
    PreviewContainer(
        visible = AppFlags.Visible(playButton = true, infoButton = true),
        content = {
            BrowseAssetItem(
                Modifier.height(250.dp),
                BrowseItem.DisplayMode.Square,
                data,
                showPlayButton = true,
                listener = AssetUIModelPreviewProvider.actionsListener,
            )
            BrowseAssetItem(
                Modifier.height(250.dp),
                BrowseItem.DisplayMode.Tall,
                data,
                showPlayButton = true,
                listener = AssetUIModelPreviewProvider.actionsListener,
            )
            BrowseAssetItem(
                Modifier.height(250.dp),
                BrowseItem.DisplayMode.Banner,
                data,
                showPlayButton = false,
                listener = AssetUIModelPreviewProvider.actionsListener,
            )
        }
    )
}
