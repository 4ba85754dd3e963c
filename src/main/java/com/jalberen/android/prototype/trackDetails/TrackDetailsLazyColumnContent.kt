/*
 * Adds exactly one lazy-list item that draws TrackDetailsItemContent with the state, fragment,
 * track, listeners and scope captured at construction. An instance of the class is itself the
 * content block that TrackDetailsSheetContent hands to its LazyColumn.
 */
package com.jalberen.android.prototype.trackDetails

import androidx.compose.foundation.lazy.LazyListScope
import com.jalberen.android.player.model.Track
import kotlinx.coroutines.CoroutineScope

internal class TrackDetailsLazyColumnContent(
    private val state: TrackDetailComposeViewModel.State,
    private val fragment: TrackDetailsComposeFragment,
    private val track: Track,
    private val listener: TrackDetailsListener,
    private val scope: CoroutineScope,
    private val assetListener: TrackDetailsAssetListener
): (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // All track detail content is composed inside this single item, so the list holds one row
        // rather than one per section.
        lazyListScope.item {
            TrackDetailsItemContent(
                state = state,
                fragment = fragment,
                track = track,
                listener = listener,
                scope = scope,
                assetListener = assetListener
            )(this)
        }
    }
}
