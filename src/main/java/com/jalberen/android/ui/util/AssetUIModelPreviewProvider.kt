/*
 * Supplies Compose previews with three AssetUIModel variants built from shared companion fixtures.
 * It also exposes a finished model, a download state and a listener whose callbacks do nothing,
 * for previews to use directly. Every variant reuses the same asset, track, history item and
 * player model, and changes only one or two fields through copy. The track's asset list holds that
 * same asset, so the track and the asset agree.
 */
package com.jalberen.android.ui.util

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.PlayerUIModel
import java.util.Date

class AssetUIModelPreviewProvider : PreviewParameterProvider<AssetUIModel> {

    /**
     * The getter builds a new sequence on each read. The first entry blanks the asset name. The
     * second marks the history item as favorite. The third keeps the favorite flag and also
     * replaces the asset id with a negative value.
     */
    override val values: Sequence<AssetUIModel>
        get() = sequenceOf(
            AssetUIModel(
                asset = asset.copy(name = ""),
                track = track,
                history = historyItem,
                playerData = playerUIModel
            ),
            AssetUIModel(
                asset = asset,
                track = track,
                history = historyItem.copy(favorite = true),
                playerData = playerUIModel
            ),
            AssetUIModel(
                asset = asset.copy(id = -123L),
                track = track,
                history = historyItem.copy(favorite = true),
                playerData = playerUIModel
            )
        )

    companion object {
        // Companion properties are initialized in declaration order. This one must stay above
        // track and playerUIModel, because both embed it.
        private val asset = FakeAsset.instance.copy(
            name = "Asset name goes in here",
            durationMs = 10000L
        )
        private val historyItem = HistoryItem(0L, 0L, 0, 0, 0f, null, Date(), false)
        private val track: Track = FakeTrack.instance.copy(
            name = "Track name inserted here",
            creator = "Track creator placed here",
            assets = listOf(asset)
        )
        private val playerUIModel = PlayerUIModel(
            PlayerInfo(asset = asset),
            isPlaying = false,
            isLoading = false,
            isSelected = false
        )

        // percentCompleted matches the byte counts: 10000 of 100000 bytes is 0.1.
        val download = DownloadState(
            assetId = "",
            status = DownloadState.Status.COMPLETED,
            downloadedBytes = 10000,
            totalBytes = 100000,
            percentCompleted = 0.1f,
            localPath = "",
            title = ""
        )

        // Holds the same values as the second entry of values, for previews that take a model
        // directly instead of through the provider.
        val model = AssetUIModel(
            asset = asset,
            track = track,
            history = historyItem.copy(favorite = true),
            playerData = playerUIModel
        )

        // Both callbacks are empty, so a preview can pass this where a listener is required and
        // clicks have no effect.
        val actionsListener = object : AssetActionsListener {
            override fun onClickAsset(data: AssetUIModel) {}

            override fun onClickMore(data: AssetUIModel) {}
        }
    }
}
