/*
 * Builds the Compose screen for one collection's details as a Scaffold whose top bar and body come
 * from helper objects. The invoke operator remembers two flags, whether collection options show
 * and which asset is selected, and collects the view model's state with lifecycle awareness. It
 * hands these, with a bottom sheet that starts hidden, to the top bar and body. closeSheet and
 * openSheet run sheet animations on a given coroutine scope.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.ui.model.AssetUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
internal class CollectionDetailsComposeFragmentContent(val fragment: CollectionDetailsComposeFragment) {

    @ExperimentalMaterialApi
    @Composable
    operator fun invoke() {
        val coroutineScope = rememberCoroutineScope()
        val isShowingCollectionOptions = remember { mutableStateOf(false) }
        val selectedAsset = remember { mutableStateOf<AssetUIModel?>(null) }
        val state = fragment.viewModel.state.collectAsStateWithLifecycle()
        // Built again on every recomposition, and given the same selectedAsset holder that the
        // sheet callback reads.
        val listener = CollectionDetailsListener(fragment, selectedAsset)
        // With skipHalfExpanded set, show() goes straight to full expansion; the callback is
        // remembered so one instance, holding both flags, survives recompositions.
        val modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = remember { ModalSheetStateCallback(isShowingCollectionOptions, selectedAsset) },
            skipHalfExpanded = true
        )
        Scaffold(topBar = { CollectionDetailsTopBar(fragment, state, isShowingCollectionOptions)() },
                 content = { padding -> CollectionDetailsScaffoldContent(
                     modalBottomSheetState,
                     isShowingCollectionOptions,
                     coroutineScope,
                     fragment,
                     state,
                     selectedAsset,
                     listener
                 ).invoke(padding) })
    }

    @ExperimentalMaterialApi
    fun closeSheet(
        coroutineScope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState,
        isShowingCollectionOptions: MutableState<Boolean>,
        selectedAsset: MutableState<AssetUIModel?>,
        onAfterClose: () -> Unit = CloseSheetCallback
    ) {
        // hide() suspends until the sheet is hidden, so the flags reset and onAfterClose runs only
        // afterwards, and are skipped if the coroutine is cancelled mid-animation.
        coroutineScope.launch {
            modalBottomSheetState.hide()
            isShowingCollectionOptions.value = false
            selectedAsset.value = null
            onAfterClose()
        }
    }

    @ExperimentalMaterialApi
    fun openSheet(
        coroutineScope: CoroutineScope,
        modalBottomSheetState: ModalBottomSheetState,
    ) {
        coroutineScope.launch { modalBottomSheetState.show() }
    }
}

// Falls back to the fragment's collection name until the content state carries one.
internal fun getTitle(fragment: CollectionDetailsComposeFragment, state: State<CollectionDetailsComposeViewModel.State>): String {
    // The safe cast gives null for any non-Content state, and a null model, collection or name
    // also falls through to the fragment's value.
    return (state.value as? CollectionDetailsComposeViewModel.State.Content)?.model?.collection?.name ?: fragment.collectionName
}
