/*
 * Supplies one TrackUIModel to Compose previews. It is built from companion fixtures in which the
 * track's asset list, the model and the player model all reference the same asset. The model, its
 * player model and a listener with four empty callbacks are public, so previews can use them
 * without going through the provider.
 */
package com.jalberen.android.ui.util

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel

class TrackUIModelPreviewProvider : PreviewParameterProvider<TrackUIModel> {

    /**
     * Each read wraps the same companion instance, so every sequence yields an identical model.
     */
    override val values: Sequence<TrackUIModel>
        get() = sequenceOf(model)

    companion object {
        private val asset = FakeAsset.instance.copy(
            name = "Asset name here",
            durationMs = 10000L
        )
        private val track = FakeTrack.instance.copy(
            name = "Track name is placed in here",
            description = "Track description goes here",
            creator = "Track creator here",
            assets = listOf(asset),
            tags = listOf(Tag(name = "Tag name here", type = "tag")),
            updatedAt = "2023-08-10T14:30:45.123Z"
        )
        val playerModel = PlayerUIModel(
            playerInfo = PlayerInfo(
                asset = asset
            ),
            isLoading = false,
            isSelected = false
        )
        // The two unnamed booleans are passed by position, so their meaning depends on the third
        // and fourth constructor parameters of TrackUIModel.
        val model = TrackUIModel(
            track = track,
            asset = asset,
            false,
            false,
            playerModel = playerModel
        )

        val actionsListener = object : TrackActionsListener {
            override fun onClickInfo(track: Track) {}
            override fun onClickShare(track: Track) {}
            override fun onToggleFavorite(track: Track) {}
            override fun onClickTrack(data: TrackUIModel) {}
        }
    }
}
