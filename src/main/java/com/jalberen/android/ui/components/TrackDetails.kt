/*
 * Renders a track's detail header: framed artwork, the creator, a bold centred title, and a
 * horizontal row of status items followed by the creation date and an optional rating.
 * TrackDetails takes the track from the TrackUIModel and checks its first primary asset against
 * the model's finishedAssets to choose between one availability mark and one numbered item per
 * asset. TrackDetailsPreview feeds it a provider-supplied model with a long title, a fake asset
 * and a rating so the layout can be inspected.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Track
import com.jalberen.android.shared.ktx.primaryAssets
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.FakeAsset
import com.jalberen.android.ui.util.TrackUIModelPreviewProvider

/**
 * When showLock is true, every status item in the row shows the same fixed glyph instead of the
 * check mark or the asset numbers; the row's other content is unchanged.
 */
@Composable
fun TrackDetails(
    trackModel: TrackUIModel,
    playerModel: PlayerUIModel,
    showLock: Boolean = false
) {
    val track = trackModel.track
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 240dp height with vertical padding bounds the artwork. The square image inside
        // is sized by aspectRatio within this box.
        Box(
            modifier = Modifier
                .padding(vertical = 32.dp)
                .height(240.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Surface(
                modifier = Modifier
                    .clipToBounds()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                shape = MaterialTheme.shapes.medium,
                border = null,
                elevation = 2.dp
            ) {
                // TrackImage is given the player model for playerInfo, with availability and
                // progress turned off, so the artwork is drawn without those overlays.
                TrackImage(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .fillMaxSize(),
                    track = track,
                    playerModel = playerModel,
                    showButton = false,
                    showPlayerState = false
                )
            }
        }
        Text(text = track.creator)
        Text(
            text = track.name,
            color = AppStyle.appColors.onBackdrop,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        LazyRow(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Audio counts as available only when there is at least one primary asset and the
            // first one's id is in finishedAssets. An empty asset list therefore falls into the
            // numbered branch, which then adds no items.
            val assets = track.primaryAssets()
            val isAudioAvailable = assets.isNotEmpty() &&
                    trackModel.finishedAssets.contains(assets.first().id())
            // Whether an item precedes the date and rating, so they get a separator
            var hasPrecedingItem = false
            // Example: with three assets whose first is finished, the row is "✓", " • date", " •
            // rating". If the first is not finished, the row is "1", "2", "3", " • date", " •
            // rating".
            if (isAudioAvailable) {
                item {
                    Text(text = if (showLock) "\uD83D\uDD12" else "\u2713")
                }
                hasPrecedingItem = true
            } else {
                // Numbers are one-based: index 0 is shown as "1".
                itemsIndexed(assets) { index, asset ->
                    Text(text = if (showLock) "\uD83D\uDD12" else "${index + 1}")
                }
                hasPrecedingItem = assets.isNotEmpty()
            }
            // The item lambdas run after this builder block has finished, so they read the final
            // value of hasPrecedingItem, not the value it had when the item was added.
            item {
                Text(text = (if (hasPrecedingItem) " \u2022 " else "") + track.createdAt)
            }
            // An empty rating adds no item, so nothing, including a separator, is shown for it.
            if (track.rating.isNotEmpty()) {
                item {
                    Text(text = (if (hasPrecedingItem) " \u2022 " else "") + track.rating)
                }
            }
        }
    }
}

@Composable
fun TrackDetailsPreview(
    @PreviewParameter(TrackUIModelPreviewProvider::class) trackUIModel: TrackUIModel
) {
    // The long name tests how the title wraps. listOfNotNull drops FakeAsset.instance if it is
    // null, which leaves the track with no assets.
    val track = trackUIModel.track.copy(
        name = "The track name goes in here and can be as large as you want it be but should not exceed 3 lines",
        createdAt = "2023-08-10T14:30:45.123Z",
        assets = listOfNotNull(FakeAsset.instance),
        rating = "★★★★☆"
    )
    // PlayerInfo is built with its defaults, so the artwork is drawn without any real playback
    // state.
    val playerModel = PlayerUIModel(playerInfo = PlayerInfo())
    PreviewContainer(
        visible = AppFlags.Visible(showLock = false)
    ) {
        // The edited track is copied back into the provider's model, so that model's
        // finishedAssets still decides which row branch is shown.
        TrackDetails(
            trackModel = trackUIModel.copy(track = track),
            playerModel = playerModel
        )
    }
}
