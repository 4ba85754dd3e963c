/*
 * Shows the download options sheet only while the fragment has a selected asset and the options
 * view model holds a non-null state. Closing the sheet clears the selection, which removes the
 * sheet on the next recomposition.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.jalberen.android.prototype.trackDetails.options.DownloadOptionsSheet

@Composable
internal fun ColumnScope.DownloadsSheetContent(fragment: DownloadsComposeFragment) {
    if (fragment.selectedAsset != null) {
        // Collection pauses while the lifecycle is below STARTED; a null state draws nothing.
        fragment.assetOptionsViewModel.state.collectAsStateWithLifecycle().value?.let {
            DownloadOptionsSheet(
                state = it,
                viewModel = fragment.assetOptionsViewModel,
                navController = fragment.findNavController(),
                asset = fragment.selectedAsset!!.first,
                onClose = { fragment.selectedAsset = null }
            )
        }
    }
}
