/*
 * Builds a composable lambda that renders a loaded queue as one scrolling list: the playing asset
 * when there is one, a sticky header, one row per queued asset and, only for a non-empty queue, a
 * centred button that clears it. Row taps go to the fragment's listener and the button goes to the
 * fragment's view model, so the fragment must expose both before the lambda runs.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.AssetListItem
import com.jalberen.android.ui.theme.AppStyle

/**
 * Content shown while the queue is loaded: the playing asset, a sticky header,
 * the queued assets and a button that clears the queue.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun QueueComposeContent(
    state: QueueComposeViewModel.State.Content,
    fragment: QueueComposeFragment
): @Composable () -> Unit = {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 40.dp),
    ) {
        // Queue and playing asset come from the same model, so the header and rows below describe
        // one state.
        val queue = state.model.queue
        val playing = state.model.playing
        // With nothing playing, the list starts directly at the sticky header.
        if (playing != null) {
            item {
                AssetListItem(
                    data = playing,
                    listener = fragment.listener,
                )
                AppDivider()
            }
        }
        // The header is added even for an empty queue, so it still shows when there are no queued
        // rows.
        stickyHeader {
            QueueComposeHeader(queue = queue)
        }
        // Items carry no key, so the lazy list identifies each row by its position.
        queue.forEach {
            item {
                AssetListItem(
                    data = it,
                    listener = fragment.listener
                )
                AppDivider()
            }
        }
        // With an empty queue no button row is added, and the list ends at the header.
        if (queue.isNotEmpty()) {
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The click only notifies the view model; this code changes no list content
                    // itself.
                    Button(
                        onClick = { fragment.viewModel.onClearQueueClicked() },
                        modifier = Modifier.height(44.dp),
                        shape = MaterialTheme.shapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppStyle.appColors.primary
                        )
                    ) {
                        Text(text = stringResource(id = R.string.clear_queue))
                    }
                }
            }
        }
    }
}
