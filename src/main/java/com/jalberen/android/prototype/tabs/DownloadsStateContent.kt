/*
 * Chooses what the downloads tab shows from the view model's state: a loading view, an empty
 * message, or a full-size lazy list when there is content.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.layout.EmptyView

@Composable
internal fun DownloadsStateContent(fragment: DownloadsComposeFragment) {
    // Recomposes on each new state.
    when (val state = fragment.viewModel.state.collectAsState().value) {
        DownloadsComposeViewModel.State.Loading -> LoadingView()
        DownloadsComposeViewModel.State.Empty -> EmptyView(
            modifier = Modifier.fillMaxSize(),
            titleRes = R.string.li_no_tracks_downloaded_title,
            messageRes = R.string.li_no_tracks_downloaded_subtitle
        )
        is DownloadsComposeViewModel.State.Content -> {
            // Keeps the scroll position across recompositions while the state stays Content; it is
            // forgotten once another branch is shown.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Adds the content's rows to this LazyColumn's scope.
                DownloadsListContent(content = state, fragment = fragment)
            }
        }
    }
}
