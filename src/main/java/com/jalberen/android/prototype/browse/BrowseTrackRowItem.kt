/*
 * Draws one browse section of tracks as a horizontally scrolling row, with a divider under it,
 * using the same sizing as the asset row. Each cell is drawn by a BrowseTrackListItem. It is built
 * from the whole track list, the section model, the fragment and the shared track listener, then
 * asked to draw the entry at its index.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.model.BrowseTrackUIModel
import com.jalberen.android.ui.model.BrowseUIModel

// Browse section content: a horizontal row of tracks followed by a divider.
internal class BrowseTrackRowItem(
    private val browseHeight: Float,
    private val browsePadding: Float,
    private val itemSpacing: Float,
    private val item: BrowseUIModel,
    private val fragment: BrowseComposeFragment,
    private val trackListener: TrackListener
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        LazyRow(
            modifier = Modifier
                .height(browseHeight.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = browsePadding.dp),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp)
        ) {
            // The item must be a BrowseTrackUIModel, or this cast throws for any other section
            // type.
            val tracks = (item as BrowseTrackUIModel).tracks
            // A new BrowseTrackListItem is built for every index, and each one receives the full
            // list rather than a single track.
            items(tracks.size) { index ->
                with(BrowseTrackListItem(
                    items = tracks,
                    fragment = fragment,
                    browseModel = item,
                    trackListener = trackListener,
                )) { invoke(index) }
            }
        }

        // The divider is padded on the start, end and top only, so it lines up with the row's edge
        // padding.
        AppDivider(
            modifier = Modifier.padding(
                start = browsePadding.dp,
                end = browsePadding.dp,
                top = browsePadding.dp
            )
        )
    }
}
