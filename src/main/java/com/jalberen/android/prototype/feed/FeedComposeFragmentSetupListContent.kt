/*
 * Draws the feed screen from the fragment's view model state: an empty message, a loading
 * indicator, or a Scaffold whose top bar and body come from topBarContent and bodyContent once
 * content arrives. The body receives the shared modal bottom sheet state, a composition-bound
 * coroutine scope and the track listener, so it can open and close the sheet. The companion
 * helpers launch sheet showing and closing on a caller-supplied scope, since showing the sheet
 * suspends and cannot run directly from a click handler.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalberen.android.prototype.R
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.layout.EmptyView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the fragment, sheet state and listener so every recomposition reuses the same instances;
 * the opt-in annotation is needed because ModalBottomSheetState is experimental Material API.
 */
@ExperimentalMaterialApi
internal class FeedComposeFragmentSetupListContent(
    private val fragment: FeedComposeFragment,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val listener: FeedComposeFragmentSetupListListener
) {

    @Composable
    operator fun invoke() {
        // The scope is cancelled when this call leaves the composition, which also cancels any
        // sheet animation launched through it.
        val coroutineScope = rememberCoroutineScope()
        // Collection pauses while the lifecycle is below STARTED, and reading value here makes the
        // function recompose on each new state.
        val state = fragment.viewModel.state.collectAsStateWithLifecycle().value
        when (state) {
            FeedComposeViewModel.State.Empty -> {
                EmptyView(
                    modifier = Modifier.fillMaxSize(),
                    titleRes = R.string.browse_empty_heading_nocontent,
                    messageRes = R.string.browse_empty_message_nocontent
                )
            }
            FeedComposeViewModel.State.Loading -> {
                LoadingView()
            }
            is FeedComposeViewModel.State.Content -> {
                // Within this branch state is smart-cast to Content, so bodyContent receives the
                // loaded data directly.
                Scaffold(
                    topBar = topBarContent(fragment = fragment),
                    content = bodyContent(
                        modalBottomSheetState = modalBottomSheetState,
                        fragment = fragment,
                        state = state,
                        coroutineScope = coroutineScope,
                        listener = listener
                    )
                )
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Returns at once; the sheet animates open in the launched coroutine, which stops if scope
         * is cancelled first.
         */
        internal fun openSheet(scope: CoroutineScope, state: ModalBottomSheetState) {
            scope.launch {
                state.show()
            }
        }

        internal fun closeSheet(scope: CoroutineScope, state: ModalBottomSheetState, fragment: FeedComposeFragment) {
            scope.launch {
                closeSheetSuspend(state, fragment)
            }
        }
    }
}
