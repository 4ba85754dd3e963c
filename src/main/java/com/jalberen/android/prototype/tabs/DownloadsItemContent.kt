/*
 * Draws one downloads row: the item at the given index as an asset list item that uses the
 * fragment's listener and download data, followed by a divider.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.AssetListItem

@Composable
internal fun LazyItemScope.DownloadsItemContent(
    items: List<DownloadsComposeViewModel.DownloadsUIModel>,
    fragment: DownloadsComposeFragment,
    index: Int
) {
    // index must be within items, otherwise this throws IndexOutOfBoundsException.
    val item = items[index]
    AssetListItem(
        data = item.model,
        listener = fragment.listener,
        download = item.download
    )
    AppDivider()
}
