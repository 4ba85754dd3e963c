/*
 * Renders one queue entry as an AssetListItem that reports clicks to the fragment's shared
 * listener, followed by a divider.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.AssetListItem
import com.jalberen.android.ui.model.AssetUIModel

@Composable
internal fun LazyItemScope.QueueComposeItem(
    fragment: QueueComposeFragment,
    playing: AssetUIModel
) {
    AssetListItem(
        data = playing,
        listener = fragment.listener
    )

    AppDivider()
}
