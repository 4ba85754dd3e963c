/*
 * Renders one row of a lazy feed list, choosing between a slim track layout and a banner track
 * layout. The choice comes from the display mode of the first feed result, so every row in the
 * list uses the same layout. The row's callbacks are action objects built around the fragment. The
 * slim layout's menu action also uses the coroutine scope and the sheet state.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

import com.jalberen.android.ui.components.TrackBanner
import com.jalberen.android.ui.components.TrackSlim
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel

import kotlinx.coroutines.CoroutineScope

internal class TrackItemContent(
    private val items: List<TrackUIModel>,
    private val state: FeedComposeViewModel.State,
    private val fragment: FeedComposeFragment,
    private val listener: TrackActionsListener,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        // i must be a valid index into items, or this throws IndexOutOfBoundsException.
        val item = items[i]
        // The cast throws unless the state is State.Content. If results is empty, displayMode is
        // null.
        val displayMode = (state as FeedComposeViewModel.State.Content).feed.results.firstOrNull()?.displayMode
        // Only a display mode of 2 selects the slim layout. A mode of 1 or a null mode falls
        // through to the banner.
        if (displayMode != null && displayMode == 2) {
            TrackSlim(
                data = item,
                onClickTrack = TrackSlimOpenAction(fragment, item),
                onClickTag = TrackSlimSelectAction(fragment),
                onClickMoreTags = TrackSlimMenuAction(fragment, scope, modalBottomSheetState)
            )
        } else {
            // The lock icon is shown according to isLocked for the item's track.
            TrackBanner(
                data = item,
                showLock = fragment.trackViewModel.isLocked(item.track),
                onClickTrack = OpenTrackAction(fragment, item),
                onClickPlayButton = PlayPlaylistAction(fragment, item),
                listener = listener
            )
        }

    }
}
