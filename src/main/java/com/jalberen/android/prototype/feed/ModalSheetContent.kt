/*
 * Fills the modal bottom sheet with one of two sheets. If the fragment holds track state, the
 * track's tag sheet is shown. Otherwise the feed filter sheet is shown when the fragment's flag
 * asks for it, and if neither applies the box is left empty. Each callback is an action object
 * built from the fragment, the coroutine scope and the sheet state, so the sheets can close the
 * sheet or change tags and filters.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalberen.android.ui.layout.TrackTagsSheet

import kotlinx.coroutines.CoroutineScope

internal class ModalSheetContent(
    private val fragment: FeedComposeFragment,
    private val state: FeedComposeViewModel.State,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        // adding sheet possible top content
        Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp), contentAlignment = Alignment.TopStart) {
            // Track state takes precedence over the filter sheet, and only the first component is
            // used. The cast below throws unless the state is State.Content, so this branch needs
            // the feed content to be loaded.
            fragment.trackState?.let { (item, _) ->
                TrackTagsSheet(
                    track = item,
                    followedTags = (state as FeedComposeViewModel.State.Content).followedTags,
                    onClickTag = TagsChangedAction(fragment, scope, modalBottomSheetState),
                    onFollowTag = TagsConfirmAction(scope, fragment, ShowToastAction(fragment)),
                    onClose = TagsDismissAction(scope, modalBottomSheetState, fragment),
                )
            } ?: run {
                // When this flag is false and there is no track state, only the empty box with a
                // 1dp minimum height is shown.
                if (fragment.showFilterSheet) {

                    // A null feed title is shown as an empty title. The filter list, the selection
                    // and the filtered count are all read from the fragment's view model.
                    FeedFiltersSheet(
                        title = fragment.feedTitle ?: "",
                        onClose = FilterDismissAction(scope, modalBottomSheetState, fragment),
                        onClear = FilterClearAction(fragment.viewModel),
                        onOptionSelected = FilterToggleAction(fragment.viewModel),
                        filteredItemCount = fragment.viewModel.filteredItemCount,
                        filters = fragment.viewModel.filters,
                        selectedFilters = fragment.viewModel.selectedFilters,
                    )
                }
            }
        }
    }

}
