package com.jalberen.android.prototype.collections

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalberen.android.ui.model.AssetUIModel

/**
 * Confirms every change of the collection sheet; once it is hidden (swipe or tap outside), neither
 * the collection options nor an entry stay selected.
 */
internal class ModalSheetStateCallback(
    private val showCollectionOptions: MutableState<Boolean>,
    private val selectedAsset: MutableState<AssetUIModel?>
) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        if (value == ModalBottomSheetValue.Hidden) {
            showCollectionOptions.value = false
            selectedAsset.value = null
        }
        return true
    }
}

/**
 * The default follow-up of closing the sheet: a plain close leads to nothing else.
 */
internal object CloseSheetCallback : () -> Unit {
    override fun invoke() = Unit
}

/**
 * The current screen state.
 */
internal fun stateValue(
    state: State<CollectionDetailsComposeViewModel.State>
): CollectionDetailsComposeViewModel.State = state.value
