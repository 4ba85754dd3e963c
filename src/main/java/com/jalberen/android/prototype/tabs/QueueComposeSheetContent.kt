/*
 * Fills the modal bottom sheet with options for the asset picked through the "more" button. While
 * fragment.selectedAsset is set, it asks QueueComposeSheets to open the sheet. It shows
 * AssetOptionsSheet once the options view model's state is non-null. The finished flag comes from
 * the playing asset or the queue in the content state.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheet
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheetCase
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ColumnScope.QueueComposeSheetContent(
    fragment: QueueComposeFragment,
    state: QueueComposeViewModel.State,
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState
) {
    // auto open sheet when selected asset updated
    if (fragment.selectedAsset != null) {
        // This call repeats on every composition while an asset stays selected.
        QueueComposeSheets.openSheet(scope, modalBottomSheetState)

        // Collects only while the lifecycle is active. Until the state is non-null, the sheet
        // shows nothing.
        fragment.assetOptionsViewModel.state
            .collectAsStateWithLifecycle()
            .value
            ?.let { sheetState ->
                AssetOptionsSheet(
                    viewModel = fragment.assetOptionsViewModel,
                    navController = fragment.findNavController(),
                    state = sheetState,
                    asset = fragment.selectedAsset!!.first,
                    isFinished = (state as QueueComposeViewModel.State.Content)
                        .model
                        .let { listOfNotNull(it.playing) + it.queue }
                        .find { it.asset.id == fragment.selectedAsset!!.first.id }
                        ?.history
                        ?.isFinished
                        ?: false,
                    sheetCase = AssetOptionsSheetCase.Queue,
                    onClose = {
                        QueueComposeSheets.closeSheet(scope, fragment)
                    }
                )
            }
    }
}
