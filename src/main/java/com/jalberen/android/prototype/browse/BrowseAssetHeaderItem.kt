/*
 * Shows the title of an asset section as a browse header, with the see-all link turned off.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.jalberen.android.ui.components.BrowseItemHeader
import com.jalberen.android.ui.model.BrowseAssetUIModel
import com.jalberen.android.ui.model.BrowseUIModel

// Header shown above an asset row in the browse list.
internal class BrowseAssetHeaderItem(
    private val item: BrowseUIModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        // The item must be a BrowseAssetUIModel, or this cast throws.
        BrowseItemHeader(
            title = (item as BrowseAssetUIModel).title,
            showSeeAll = false
        )
    }
}
