/*
 * Lists the rows for one collection item, removal from the collection and info, with the same
 * shared sheet state and selection as the collection options. Unlike the Edit and Delete rows,
 * both handlers also get the item they act on.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.components.AssetOptionItem
import com.jalberen.android.ui.model.AssetUIModel
import kotlinx.coroutines.CoroutineScope

/**
 * item is fixed when this object is made, so a new object is needed for each item shown.
 */
internal class RemoveInfoOptions(
    private val fragment: CollectionDetailsComposeFragment,
    private val item: CollectionItemUIModel,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>,
) {
    @Composable
    operator fun invoke() {
        // Listed first, above the info row.
        AssetOptionItem(
            title = stringResource(id = R.string.collectiondetails_button_removefrom),
            onClick = CollectionDetailsRemove(fragment, item, scope, modalBottomSheetState, showCollectionOptions, selectedAsset)
        )
        // Gets the same arguments as the remove handler, so both rows act on one item and one
        // sheet.
        AssetOptionItem(
            title = stringResource(id = R.string.collectiondetails_button_info),
            onClick = CollectionDetailsInfo(fragment, item, scope, modalBottomSheetState, showCollectionOptions, selectedAsset)
        )
    }
}
