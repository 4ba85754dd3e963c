package com.jalberen.android.prototype.tabs

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Shows the downloads sheet while an asset is selected and hides it once the selection is
 * cleared. Runs inside a LaunchedEffect keyed on the selection.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun DownloadsSelectionEffect(
    fragment: DownloadsComposeFragment,
    state: ModalBottomSheetState
) {
    if (fragment.selectedAsset != null) state.show() else state.hide()
}
