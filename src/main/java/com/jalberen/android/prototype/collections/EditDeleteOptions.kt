/*
 * Lists the Edit and Delete rows of the collection options sheet. Both rows get the same fragment,
 * coroutine scope, sheet state, options flag and selected asset, so the handlers act on one shared
 * state. The handlers are built anew on each recomposition, as nothing here is remembered.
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

internal class EditDeleteOptions(
    private val fragment: CollectionDetailsComposeFragment,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>,
) {

    @Composable
    operator fun invoke() {
        // Labels come from string resources, so the rows follow the device language.
        AssetOptionItem(
            title = stringResource(id = R.string.collectiondetails_button_edit),
            onClick = CollectionDetailsEdit(
                fragment, scope, modalBottomSheetState, showCollectionOptions,
                selectedAsset
            )
        )
        // Delete is listed after Edit.
        AssetOptionItem(
            title = stringResource(id = R.string.collectiondetails_button_delete),
            onClick = CollectionDetailsDelete(
                fragment, scope, modalBottomSheetState, showCollectionOptions,
                selectedAsset
            )
        )
    }
}
