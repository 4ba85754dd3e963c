/*
 * The actions of the collection screen, one class per action so each can be passed where a plain
 * callback is expected: leaving the screen, opening the collection options, renaming and deleting
 * the collection, and removing or inspecting one entry.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.model.AssetUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Back arrow of the top bar: up to the previous screen.
 */
internal class CollectionDetailsTopBarBack(
    private val fragment: CollectionDetailsComposeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}

/**
 * The ⋮ button: the sheet then shows the collection options (edit, delete).
 */
internal class CollectionOptionsAction(
    private val showCollectionOptions: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCollectionOptions.value = true
    }
}

/**
 * Confirmed delete: the collection is deleted, then the dialog closed and the screen left on the
 * main thread, whichever thread ended the delete.
 */
internal class CollectionDetailsDeleteConfirm(
    private val scope: CoroutineScope,
    private val fragment: CollectionDetailsComposeFragment
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fragment.viewModel.deleteCollection()
            withContext(Dispatchers.Main) {
                fragment.showDeleteDialog = false
                fragment.findNavController().popBackStack()
            }
        }
    }
}

/**
 * Submitted rename: the collection takes the new name and the dialog closes.
 */
internal class CollectionDetailsRenameSubmit(
    private val fragment: CollectionDetailsComposeFragment
) : (String) -> Unit {
    override fun invoke(name: String) {
        fragment.viewModel.updateCollectionName(name)
        fragment.showRenameDialog = false
    }
}

/**
 * Dismissed rename: the dialog closes, the name stays.
 */
internal class CollectionDetailsRenameDismiss(
    private val fragment: CollectionDetailsComposeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showRenameDialog = false
    }
}

/**
 * Closes the sheet, then runs [onAfterClose].
 */
@OptIn(ExperimentalMaterialApi::class)
private fun closeSheet(
    fragment: CollectionDetailsComposeFragment,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    showCollectionOptions: MutableState<Boolean>,
    selectedAsset: MutableState<AssetUIModel?>,
    onAfterClose: () -> Unit = CloseSheetCallback
) = CollectionDetailsComposeFragmentContent(fragment)
    .closeSheet(scope, sheetState, showCollectionOptions, selectedAsset, onAfterClose)

/**
 * "Edit" in the collection options: the sheet closes, then the rename dialog opens.
 */
internal class CollectionDetailsEdit(
    private val fragment: CollectionDetailsComposeFragment,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>,
) : () -> Unit {
    override fun invoke() {
        closeSheet(fragment, scope, sheetState, showCollectionOptions, selectedAsset) {
            fragment.showRenameDialog = true
        }
    }
}

/**
 * "Delete" in the collection options: the sheet closes, then the delete confirmation opens.
 */
internal class CollectionDetailsDelete(
    private val fragment: CollectionDetailsComposeFragment,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>,
) : () -> Unit {
    override fun invoke() {
        closeSheet(fragment, scope, sheetState, showCollectionOptions, selectedAsset) {
            fragment.showDeleteDialog = true
        }
    }
}

/**
 * "Remove from collection" in an entry's options: the entry is removed and the sheet closes.
 */
internal class CollectionDetailsRemove(
    private val fragment: CollectionDetailsComposeFragment,
    private val item: CollectionItemUIModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.removeCollectionItem(item.id)
        closeSheet(fragment, scope, sheetState, showCollectionOptions, selectedAsset)
    }
}

/**
 * "Info" in an entry's options: the sheet closes, then the entry's track details open.
 */
internal class CollectionDetailsInfo(
    private val fragment: CollectionDetailsComposeFragment,
    private val item: CollectionItemUIModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>,
) : () -> Unit {
    override fun invoke() {
        closeSheet(fragment, scope, sheetState, showCollectionOptions, selectedAsset) {
            fragment.openTrackDetails(item.model.track)
        }
    }
}
