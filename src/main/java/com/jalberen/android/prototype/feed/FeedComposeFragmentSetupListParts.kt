package com.jalberen.android.prototype.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.CoroutineScope

/**
 * The feed's top bar slot: the back bar of a feed opened as a resource, the tab's bar of a main
 * tab, nothing for a sub-tab page (see [FeedComposeTopBar]).
 */
internal fun topBarContent(fragment: FeedComposeFragment): @Composable () -> Unit = {
    fragment.FeedComposeTopBar()
}

/**
 * The feed's body: the track list (with the filter row on top when the feed has filters) inside
 * the bottom sheet that shows either a track's tags or the filters.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun bodyContent(
    modalBottomSheetState: ModalBottomSheetState,
    fragment: FeedComposeFragment,
    state: FeedComposeViewModel.State.Content,
    coroutineScope: CoroutineScope,
    listener: FeedComposeFragmentSetupListListener
): @Composable (PaddingValues) -> Unit = { padding ->
    ModalBottomSheetLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        sheetState = modalBottomSheetState,
        sheetShape = AppStyle.shapes.bottomSheet,
        sheetBackgroundColor = MaterialTheme.colors.background,
        sheetContent = {
            ModalSheetContent(fragment, state, coroutineScope, modalBottomSheetState)(this)
        }
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            if (fragment.viewModel.filters.value.isNotEmpty()) {
                item {
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .clickable {
                                fragment.showFilterSheet = true
                                FeedComposeFragmentSetupListContent.openSheet(coroutineScope, modalBottomSheetState)
                            }
                    ) {
                        FilterConstraintContent(this, {}, fragment)()
                    }
                }
            }
            items(state.tracks.size) { i ->
                TrackItemContent(state.tracks, state, fragment, listener, coroutineScope, modalBottomSheetState)(this, i)
            }
        }
    }
}

/**
 * Hides the sheet and forgets what it showed (the filters or a track's tags).
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun closeSheetSuspend(state: ModalBottomSheetState, fragment: FeedComposeFragment) {
    state.hide()
    fragment.showFilterSheet = false
    fragment.trackState = null
}
