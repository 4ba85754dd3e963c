/*
 * Draws one track as a clickable browse card, filling BrowseContainer's image slot with TrackImage
 * and its text slot with BrowseTrackItemContent. A preview renders the card in the Tall, Square
 * and Banner display modes.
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
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.TrackUIModelPreviewProvider

/**
 * The showPlayButton and showInfo defaults are read from AppStyle.flags at the call site unless
 * the caller passes values. A tap anywhere on the card hands the whole model to onClickTrack.
 */
@Composable
fun BrowseTrackItem(
    modifier: Modifier = Modifier,
    displayMode: BrowseItem.DisplayMode,
    model: TrackUIModel,
    showPlayButton: Boolean = AppStyle.flags.visible.playButton,
    showLock: Boolean = false,
    showInfo: Boolean = AppStyle.flags.visible.infoButton,
    onClickTrack: (TrackUIModel) -> Unit = {},
    onClickPlayButton: () -> Unit = {},
    listener: TrackActionsListener
) {
    val track = model.track
    // The lambda captures model, so a click reports the full UI model with its player state, not
    // just the track.
    val onClick = { onClickTrack(model) }
    // The image slot asks the track's rules for an image URL keyed by displayMode, so each mode
    // can show a different picture. The play button calls onClickPlayButton, which is separate
    // from the card click.
    BrowseContainer(
        modifier = modifier
            .clickable(onClick = onClick),
        image = {
            val imageUrl = track.rules.text(TrackStrings.ImageUrl(displayMode))
            TrackImage(
                modifier = Modifier.displayMode(displayMode),
                track = track,
                imageUrl = imageUrl,
                showButton = showPlayButton,
                showLock = showLock,
                playerModel = model.playerModel,
                onClickPlayButton = onClickPlayButton,
            )
        },
        texts = {
            Surface(color = Color.Transparent, contentColor = AppStyle.appColors.backdropMuted) {
                // The transparent Surface adds no background of its own and sets backdropMuted as
                // the content color that the texts inside it inherit.
                BrowseTrackItemContent(
                    track = track,
                    modifier = Modifier,
                    model = model,
                    showInfo = showInfo,
                    listener = listener
                )
            }
        }
    )
}

@Preview
@Composable
fun BrowseTrackPreview(
    @PreviewParameter(TrackUIModelPreviewProvider::class) model: TrackUIModel,
) {
    val text = "Track name das dasd asd asd as "
    // Only the Banner sample uses this copy, so it shows a long fixed title and creator instead of
    // the provider's values.
    val newModel = model.copy(track = model.track.copy(name = text, creator = "Creator name"))
    PreviewContainer(
        visible = AppFlags.Visible(playButton = true, infoButton = true)
    ) {
        BrowseTrackItem(
            modifier = Modifier.height(250.dp),
            displayMode = BrowseItem.DisplayMode.Tall,
            model = model,
            listener = TrackUIModelPreviewProvider.actionsListener
        )
        BrowseTrackItem(
            modifier = Modifier.height(250.dp),
            displayMode = BrowseItem.DisplayMode.Square,
            model = model,
            listener = TrackUIModelPreviewProvider.actionsListener
        )
        // The Banner sample hides the play button and sets the lock, showing the locked state next
        // to the two unlocked cards above.
        BrowseTrackItem(
            modifier = Modifier.height(250.dp),
            displayMode = BrowseItem.DisplayMode.Banner,
            model = newModel,
            showPlayButton = false,
            showLock = true,
            listener = TrackUIModelPreviewProvider.actionsListener
        )
    }
}
