/*
 * Renders, as a list item, a text built from the model's entry count and the view model's
 * total-time text for the model's assets.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.theme.AppStyle

/**
 * The summary line above the entries: how many tracks the collection holds and their total length.
 */
internal class CollectionDetailsListHeader(
    private val model: CollectionDetailsUIModel,
    private val fragment: CollectionDetailsComposeFragment
) {
    /**
     * An operator invoke, so an instance is called like a composable function inside a lazy list
     * item block.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Counts entries, not distinct assets, so an asset listed twice counts twice.
        val count = stringResource(R.string.generic_format_tracks, model.items.size)
        val total = fragment.viewModel.getTotalTimeText(model.assets)
        // Both parts share one line, separated by a bullet.
        Text(
            text = "$count • $total",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.body2,
            color = AppStyle.appColors.backdropMuted
        )
    }
}
