/*
 * Renders track UI models lazily as TrackSlim rows and passes the three callbacks through
 * unchanged, so taps on a row, a tag or its more-tags action reach the caller.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.model.TrackUIModel

/**
 * A scrolling list of slim track rows separated by dividers.
 */
@Composable
fun TrackSlimList(
    trackUIModels: List<TrackUIModel>,
    onTagClick: (Tag) -> Unit,
    onTrackTagsClick: (Track) -> Unit,
    onTrackClick: (Track) -> Unit,
) {
    LazyColumn(modifier = Modifier) {
        // Track ids serve as item keys, so rows keep their state when the list reorders;
        // LazyColumn requires unique keys, so a repeated id fails.
        items(trackUIModels, key = { it.track.id }) { model ->
            TrackSlim(
                data = model,
                onClickTrack = onTrackClick,
                onClickTag = onTagClick,
                onClickMoreTags = onTrackTagsClick,
            )
            // A divider follows every row, the last one included.
            AppDivider()
        }
    }
}
