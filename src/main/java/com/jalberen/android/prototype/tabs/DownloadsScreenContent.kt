/*
 * Creates the downloads screen's Scaffold and the single bottom-sheet state that both the
 * selection effect and the scaffold content share.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@OptIn(ExperimentalMaterialApi::class)
internal class DownloadsScreenContent(
    private val fragment: DownloadsComposeFragment
) {
    @Composable
    operator fun invoke() {
        // The sheet starts hidden and skips the half-expanded stop. Each requested state change is
        // first passed to DownloadsSheetStateChange, which can refuse it.
        val modalBottomSheetState =
            rememberModalBottomSheetState(
                ModalBottomSheetValue.Hidden,
                confirmValueChange = DownloadsSheetStateChange(fragment),
                skipHalfExpanded = true
            )
        // Keyed on selectedAsset, so the effect is cancelled and relaunched whenever the selection
        // changes.
        LaunchedEffect(fragment.selectedAsset) {
            DownloadsSelectionEffect(fragment, modalBottomSheetState)
        }
        Scaffold(
            content = { DownloadsScaffoldContent(modalBottomSheetState, fragment)(it) }
        )
    }
}
