/*
 * Draws a track's thumbnail filling a box and overlays optional controls on it. A play-style
 * button appears only when an asset is available, and either the caller forces it or the player
 * rules allow it for the given player model. The asset's rules pick that button's icon from the
 * same player model. A lock badge can be placed in the top-start corner on its own. The preview
 * feeds a playing, not-loading player state into these rules.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.AppImage
import com.jalberen.android.ui.atoms.LockIcon
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.AssetRes
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.TrackUIModelPreviewProvider

/**
 * The asset defaults to the track's first asset and is null when the track has none. The button
 * default comes from the global style flag, not from the track.
 */
@Composable
fun TrackImage(
    modifier: Modifier = Modifier,
    track: Track,
    asset: Asset? = track.assets.firstOrNull(),
    imageUrl: String? = track.thumbnail,
    showButton: Boolean = AppStyle.flags.visible.playButton,
    showLock: Boolean = false,
    showPlayerState: Boolean = true,
    buttonPadding: PaddingValues = PaddingValues(12.dp),
    buttonAlignment: Alignment = Alignment.BottomEnd,
    playerModel: PlayerUIModel = PlayerUIModel(
        PlayerInfo()
    ),
    onClickPlayButton: () -> Unit = {},
    contentScale: ContentScale = ContentScale.Crop
) {
    Box(
        modifier = modifier.wrapContentSize()
    ) {
        AppImage(
            modifier = Modifier.fillMaxSize(),
            url = imageUrl,
            contentScale = contentScale
        )
        // An explicit true always wins. Otherwise the player rules decide, using showPlayerState.
        // The preview passes showButton = false, so visibility there rests only on the rules.
        val showAssetButton = showButton || getRules(playerModel).bool(
            PlayerUIBool.ShowPlayButton(showPlayerState)
        )
        // A null asset hides the button even when showAssetButton is true, because its icon comes
        // from the asset's rules.
        if (showAssetButton && asset != null) {
            // Padding comes before clip and clickable, so the circular clip and touch area sit
            // inside the padding.
            AssetActionImage(
                modifier = Modifier
                    .padding(buttonPadding)
                    .clip(CircleShape)
                    .clickable {
                        onClickPlayButton()
                    }
                    .align(buttonAlignment), id = asset.rules.res(
                    AssetRes.PlayButtonIcon(playerModel)
                )
            )
        }
        // The lock is independent of the button, so both can show at once.
        if (showLock) {
            LockIcon(
                modifier = Modifier
                    .padding(6.dp)
                    .align(Alignment.TopStart)
            )
        }
    }

}

@Composable
fun TrackImagePreview(@PreviewParameter(TrackUIModelPreviewProvider::class) model: TrackUIModel) {
    PreviewContainer {
        val info = PlayerInfo(asset = model.asset)
        // The player info carries the previewed asset, so the rules evaluate that asset in a
        // playing state.
        val playerModel = PlayerUIModel(info, isPlaying = true, isLoading = false, isBuffering = false)
        TrackImage(
            modifier = Modifier.size(160.dp),
            track = model.track,
            showButton = false,
            showPlayerState = true,
            playerModel = playerModel
        )
    }
}
