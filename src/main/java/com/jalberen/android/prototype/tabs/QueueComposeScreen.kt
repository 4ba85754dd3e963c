package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.ui.theme.AppStyle

/**
 * The queue screen: the queue list inside a modal sheet layout whose sheet holds the options of
 * the selected asset. Until the player and history
 * have reported, the queue shows as empty.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun QueueComposeScreen(fragment: QueueComposeFragment) {
    val state = fragment.viewModel.state.collectAsStateWithLifecycle().value
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            // Swiping the sheet away or tapping outside it clears the selection.
            if (it == ModalBottomSheetValue.Hidden) fragment.selectedAsset = null
            true
        },
        skipHalfExpanded = true
    )
    // The sheet opens from its content when an asset is picked; a cleared selection hides it.
    LaunchedEffect(fragment.selectedAsset) {
        if (fragment.selectedAsset == null) sheetState.hide()
    }
    ModalBottomSheetLayout(
        sheetContent = { QueueComposeSheetContent(fragment, state, scope, sheetState) },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = AppStyle.shapes.bottomSheet,
    ) {
        when (state) {
            is QueueComposeViewModel.State.Content -> QueueComposeContent(state, fragment)()
            // Nothing reported yet: shown as an empty queue (the heading alone).
            QueueComposeViewModel.State.Empty -> QueueComposeContent(
                QueueComposeViewModel.State.Content(QueueUIModel(playing = null, queue = emptyList())),
                fragment
            )()
        }
    }
}
