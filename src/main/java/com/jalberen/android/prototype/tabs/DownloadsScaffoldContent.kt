/*
 * Lays out the downloads tab body as a modal bottom sheet over the state-driven list. The sheet
 * state is passed in rather than created here, so the caller and its effects control when the
 * sheet shows or hides.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberen.android.ui.theme.AppStyle

@OptIn(ExperimentalMaterialApi::class)
internal class DownloadsScaffoldContent(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val fragment: DownloadsComposeFragment
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Applying the Scaffold's padding keeps both the sheet and the content clear of the
        // Scaffold's own bars.
        val modifier = Modifier
            .fillMaxSize()
            .padding(padding)
        // The sheet content and the main content read from the same fragment. The sheet's
        // visibility comes only from modalBottomSheetState.
        ModalBottomSheetLayout(
            sheetContent = {
                DownloadsSheetContent(fragment)
            },
            modifier = modifier,
            sheetState = modalBottomSheetState,
            sheetShape = AppStyle.shapes.bottomSheet,
            content = {
                DownloadsStateContent(fragment)
            }
        )
    }
}
