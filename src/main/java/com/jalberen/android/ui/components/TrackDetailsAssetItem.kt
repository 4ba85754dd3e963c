/*
 * Shows the asset at index as a duration without its icon, with a lock trailing it when showLock
 * is true, then a separator unless it is the last primary asset, and finally raises the shared
 * separator flag.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.Track
import com.jalberen.android.shared.ktx.primaryAssets
import com.jalberen.android.ui.atoms.AssetDuration
import com.jalberen.android.ui.atoms.MetaSeparator

@Composable
fun LazyItemScope.TrackDetailsAssetItem(
    index: Int,
    items: List<Asset>,
    track: Track,
    showDurationSeparator: Ref.BooleanRef,
    showLock: Boolean,
) {
    AssetDuration(items[index],
        showIcon = false,
        trailing = { TrackDetailsLockIcon(showLock) })
    // With three primary assets, indices 0 and 1 get a separator and index 2 does not.
    if (index < (track.primaryAssets().size - 1)) {
        MetaSeparator()
    }
    // A duration was shown, so the following meta items start with a separator
    showDurationSeparator.element = true
}
