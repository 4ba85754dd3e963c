/*
 * Picks the scaffold body from the view model's state flow. While loading it shows a loading
 * indicator. For content it shows a modal bottom sheet layout with TrackDetailsSheetLayout as the
 * sheet and TrackDetailsSheetContent as the main body. The sheet state is read from the fragment's
 * modalBottomSheetState.
 */
package com.jalberen.android.prototype.trackDetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.CoroutineScope

internal class TrackDetailsScaffoldContent(
    private val fragment: TrackDetailsComposeFragment,
    private val listener: TrackDetailsListener,
    private val scope: CoroutineScope,
    private val assetListener: TrackDetailsAssetListener
): @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        val viewModel = fragment.viewModel
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // each new state value recomposes this block.
        val state = viewModel.state.collectAsStateWithLifecycle().value

        // Any state other than Loading or Content draws nothing, which leaves the scaffold body
        // empty.
        when (state) {
            is TrackDetailComposeViewModel.State.Loading -> LoadingView()
            is TrackDetailComposeViewModel.State.Content -> {
                // The track comes from the Content state's model, so the sheet and the main body
                // read the same emission.
                val track = state.model.track
                ModalBottomSheetLayout(
                    sheetContent = TrackDetailsSheetLayout(
                        fragment = fragment,
                        state = state
                    ),
                    modifier = Modifier,
                    sheetState = fragment.modalBottomSheetState,
                    sheetShape = AppStyle.shapes.bottomSheet,
                    content = TrackDetailsSheetContent(
                        paddingValues = paddingValues,
                        state = state,
                        fragment = fragment,
                        track = track,
                        listener = listener,
                        scope = scope,
                        assetListener = assetListener
                    )
                )
            }
            else -> { }
        }
    }
}
