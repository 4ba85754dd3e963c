package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import com.jalberen.android.shared.ktx.primaryAsset

/**
 * The meta line of a track: the length of its primary asset ([isPrimary]) or of its first asset,
 * "played" once [isFinished], with a lock badge when [showLocked]. A track without assets shows
 * nothing.
 */
@Composable
fun TrackDuration(
    modifier: Modifier = Modifier,
    track: Track,
    isFinished: Boolean = false,
    isPrimary: Boolean = false,
    showLocked: Boolean = false,
) {
    val asset = (if (isPrimary) track.primaryAsset() else null) ?: track.assets.firstOrNull() ?: return
    Box(modifier = modifier) {
        AssetDuration(asset = asset, isFinished = isFinished) {
            if (showLocked) {
                LockIcon(Modifier.padding(start = 4.dp))
            }
        }
    }
}
