/*
 * Shows the playlist details screen based on the fragment's view model state. While the state is
 * loading it shows a loading view. Once content arrives it shows a scaffold with a top bar and a
 * lazy list: a header image, a block with the title and track count, then one row per model.
 * PlaylistDetailsContent is called like a composable function. It passes its fragment and listener
 * down to the top bar and rows. The list state and two remembered boxes are created here and
 * handed to the header image item so it can follow scrolling.
 */
package com.jalberen.android.prototype.playlistDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.theme.AppStyle
import splitties.init.appCtx
import kotlin.jvm.internal.Ref

/**
 * Keeps only the fragment and listener. All screen data is read from the view model on each
 * composition, so this class holds no UI state of its own.
 */
internal class PlaylistDetailsContent(
    private val fragment: PlaylistDetailsComposeFragment,
    private val listener: PlaylistDetailsListener,
) {

    /**
     * The invoke operator lets the owner call an instance directly, as content(), inside a
     * composable scope.
     */
    @Composable
    operator fun invoke() {
        // Collecting with the lifecycle stops collection while the lifecycle is below started. Any
        // state other than Loading or Content reaches the empty else branch and draws nothing.
        when (val state = fragment.viewModel.state.collectAsStateWithLifecycle().value) {
            PlaylistDetailsComposeViewModel.State.Loading -> {
                LoadingView()
            }
            is PlaylistDetailsComposeViewModel.State.Content -> {
                val playlist = state.playlist

                // The scaffold's padding values are applied to the list, which keeps the first
                // item clear of the top bar.
                Scaffold(
                    topBar = { PlaylistTopBar(fragment).Content() },
                    content = { paddingValues ->
                        val listState = rememberLazyListState()
                        val scrolledY = remember { Ref.FloatRef() }
                        val previousOffset = remember { Ref.IntRef() }
                        LazyColumn(
                            modifier = Modifier
                                .padding(paddingValues)
                                .fillMaxSize(),
                            state = listState
                        ) {
                            item {
                                // scrolledY and previousOffset are remembered boxes, so the
                                // parallax keeps its position across recompositions of this
                                // content block.
                                with(PlaylistItemImage(
                                    playlist,
                                    scrolledY,
                                    listState,
                                    previousOffset
                                )) { Content() }
                            }
                            // The name, description, track count and divider share one item, so
                            // they scroll as one unit under the header image.
                            item {
                                val outerPadding = 16.dp
                                val innerPadding = 12.dp
                                Column(
                                    modifier = Modifier
                                        .background(color = MaterialTheme.colors.background)
                                        .padding(outerPadding)
                                        .fillMaxWidth()
                                ) {
                                    Text(
                                        text = playlist.name,
                                        style = MaterialTheme.typography.h2,
                                        fontWeight = FontWeight.Bold,
                                    )
                                    // When the description is blank, both its spacer and its text
                                    // are skipped. The name is then followed directly by the 12dp
                                    // spacer.
                                    if (playlist.description.isNotBlank()) {
                                        Spacer(modifier = Modifier.height(outerPadding))
                                        Text(
                                            text = playlist.description,
                                            style = MaterialTheme.typography.body2
                                        )
                                    }
                                    Spacer(modifier = Modifier.height(innerPadding))
                                    // The string is resolved through the application context with
                                    // the track count as its format argument. A playlist with 12
                                    // tracks passes 12 to generic_format_tracks.
                                    Text(
                                        text = appCtx.resources.getString(
                                            R.string.generic_format_tracks,
                                            playlist.tracks.size
                                        ),
                                        style = MaterialTheme.typography.body2,
                                        color = AppStyle.appColors.backdropMuted
                                    )
                                }

                                // The divider starts at 16dp, in line with the column's outer
                                // padding, but ends at 12dp.
                                AppDivider(
                                    modifier = Modifier.padding(
                                        start = outerPadding,
                                        end = innerPadding
                                    )
                                )
                            }
                            // No key is given, so rows are identified by their position in
                            // state.models.
                            items(items = state.models) { model ->
                                PlaylistModelItem(model, fragment, listener)
                            }
                        }

                    }
                )
            }
            else -> {}
        }
    }
}
