/*
 * Fills the scaffold's body area with a modal bottom sheet layout. The sheet's content and the
 * main screen share the fragment, the coroutine scope and the view model state. The caller
 * supplies the sheet state and two mutable holders, the options flag and the selected asset. These
 * are passed to the sheet content, so whatever changes them is seen by both this layout and its
 * caller.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.CoroutineScope

class CollectionDetailsScaffoldContent internal constructor(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val fragment: CollectionDetailsComposeFragment,
    private val state: State<CollectionDetailsComposeViewModel.State>,
    private val selectedAsset: MutableState<AssetUIModel?>,
    private val listener: CollectionDetailsListener,
) : @Composable() ((PaddingValues) -> Unit) {
    @Composable
    override fun invoke(
        paddingValues: PaddingValues
    ) {
        // The scaffold's padding goes on this outer Box, so neither the sheet nor the main content
        // has to apply it.
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // The first argument is the sheet's own content, and the main screen is passed as
            // content. Both are built on each recomposition from the same shared state objects.
            ModalBottomSheetLayout(
                CollectionDetailsSheetContent(
                    showCollectionOptions,
                    scope,
                    modalBottomSheetState,
                    fragment,
                    state,
                    selectedAsset
                ),
                modifier = Modifier.fillMaxSize(),
                modalBottomSheetState,
                sheetShape = AppStyle.shapes.bottomSheet,
                content = { CollectionDetailsMainContent(fragment, scope, state, listener).invoke() }
            )
        }
    }
}
