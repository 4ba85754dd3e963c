package com.jalberen.android.prototype.tabs

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens and closes the queue screen's options sheet. Closing clears the fragment's selection; the
 * screen hides the sheet when the selection becomes null.
 */
@OptIn(ExperimentalMaterialApi::class)
internal object QueueComposeSheets {

    fun openSheet(scope: CoroutineScope, state: ModalBottomSheetState) {
        // Already open: nothing to animate.
        if (state.isVisible) return
        scope.launch { state.show() }
    }

    fun closeSheet(scope: CoroutineScope, fragment: QueueComposeFragment) {
        scope.launch { fragment.selectedAsset = null }
    }
}
