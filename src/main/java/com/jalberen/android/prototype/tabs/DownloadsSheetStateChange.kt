package com.jalberen.android.prototype.tabs

import androidx.compose.material.ModalBottomSheetValue

/**
 * Confirms every change of the downloads sheet; hiding it (swipe or tap outside) also clears the
 * fragment's selection.
 */
internal class DownloadsSheetStateChange(
    private val fragment: DownloadsComposeFragment
) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        if (value == ModalBottomSheetValue.Hidden) fragment.selectedAsset = null
        return true
    }
}
