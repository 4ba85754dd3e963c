package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.lazy.LazyListScope

/**
 * One row per download of the Content state, keyed by asset id.
 */
internal fun LazyListScope.DownloadsListContent(
    content: DownloadsComposeViewModel.State.Content,
    fragment: DownloadsComposeFragment
) {
    val list = content.list
    items(count = list.size, key = { index -> list[index].download.assetId }) { index ->
        DownloadsItemContent(list, fragment, index)
    }
}
