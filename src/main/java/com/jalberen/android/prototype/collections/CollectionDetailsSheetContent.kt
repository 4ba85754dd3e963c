package com.jalberen.android.prototype.collections

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.layout.SheetContent
import com.jalberen.android.ui.model.AssetUIModel
import kotlinx.coroutines.CoroutineScope

/**
 * The collection sheet: the collection options (edit, delete) after the ⋮ button, or the options
 * of the selected entry (remove, info) after its "more" button. Either choice opens the sheet;
 * with neither, the sheet stays empty and closed.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun CollectionDetailsSheetContent(
    showCollectionOptions: MutableState<Boolean>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    fragment: CollectionDetailsComposeFragment,
    state: State<CollectionDetailsComposeViewModel.State>,
    selectedAsset: MutableState<AssetUIModel?>,
): @Composable ColumnScope.() -> Unit = {
    val content = CollectionDetailsComposeFragmentContent(fragment)
    val onClose = { content.closeSheet(scope, sheetState, showCollectionOptions, selectedAsset) }
    val selected = selectedAsset.value
    // The entry whose row was picked, while it is still listed.
    val item = selected?.let { asset ->
        (state.value as? CollectionDetailsComposeViewModel.State.Content)
            ?.model?.items?.firstOrNull { it.model.asset.id == asset.asset.id }
    }
    val open = showCollectionOptions.value || item != null
    LaunchedEffect(open, selected) {
        if (open) sheetState.show()
    }
    // A sheet needs some height to be laid out, even while it has nothing to show.
    Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
        if (showCollectionOptions.value) {
            SheetContent(title = getTitle(fragment, state), onClose = onClose) {
                EditDeleteOptions(fragment, scope, sheetState, showCollectionOptions, selectedAsset)()
            }
        } else if (item != null) {
            SheetContent(title = item.model.track.name, onClose = onClose) {
                RemoveInfoOptions(fragment, item, scope, sheetState, showCollectionOptions, selectedAsset)()
            }
        }
    }
}
