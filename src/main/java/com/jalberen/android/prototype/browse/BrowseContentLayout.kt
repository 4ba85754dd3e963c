/*
 * Renders the browse screen body as a composable that the caller invokes with its content padding.
 * It reads the view model's state flow and refresh flag. It maps the state to an empty view, a
 * loading view or a lazy list, and places a pull-refresh indicator over it. In the content state,
 * each UI model becomes zero, one or two list items in model order. The same listState is given to
 * the LazyColumn and to the optional background item.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.browse.BrowseComposeViewModel.State
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.model.BrowseAssetUIModel
import com.jalberen.android.ui.model.BrowsePlaylistUIModel
import com.jalberen.android.ui.model.BrowsePlaylistsUIModel
import com.jalberen.android.ui.model.BrowseResourceUIModel
import com.jalberen.android.ui.model.BrowseTrackUIModel

import timber.log.Timber

// Content of the browse screen: a pull-to-refresh box showing the empty, loading or section list state.
internal class BrowseContentLayout(
    private val fragment: BrowseComposeFragment,
    private val hasBackground: Boolean,
    private val listState: LazyListState,
    private val screenWidth: Float,
    private val browsePadding: Float,
    private val ratioHeight: Float,
    private val browseHeight: Float,
    private val itemSpacing: Float,
    private val trackListener: TrackListener
) : @Composable (PaddingValues) -> Unit {

    /**
     * The pull-refresh state, modifier and indicator come from Material's experimental API, so the
     * opt-in is needed for this function to compile.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        // Collection pauses while the lifecycle is below STARTED. Holding the value in a local val
        // lets the when below smart-cast it to State.Content and read its models.
        val state = fragment.viewModel.state.collectAsStateWithLifecycle().value

        // One pull triggers a forced data reload (loadData with true) and a user refresh in that
        // order. The indicator spins while the view model's refreshState value is true.
        val refreshState =
            rememberPullRefreshState(
                refreshing = fragment.viewModel.refreshState.value,
                onRefresh = {
                    fragment.viewModel.loadData(true)
                    fragment.authViewModel.refreshUser()
                }
            )

        // Padding is applied before pullRefresh, so the gesture area lies inside the content
        // padding. The gesture is turned off during the Loading state, so no refresh can start
        // while the first load runs.
        Box(
            Modifier
                .padding(contentPadding)
                .pullRefresh(refreshState, state !is State.Loading)
        ) {
            // Any state other than the three handled ones draws nothing here, but the refresh
            // indicator below is still drawn.
            when (state) {
                State.Empty -> {
                    EmptyView(
                        Modifier.fillMaxSize(),
                        R.string.browse_empty_heading_nocontent,
                        R.string.browse_empty_message_nocontent,
                    )
                }
                State.Loading -> {
                    LoadingView()
                }
                is State.Content -> {
                    // The arguments are, in order, the modifier, the shared list state and the
                    // content padding. Items are spaced 8dp apart.
                    LazyColumn(
                        Modifier,
                        listState,
                        if (hasBackground) {
                            // With a background there is no top padding, so the background item
                            // starts at the top edge of the list.
                            PaddingValues(bottom = 16.dp)
                        } else {
                            PaddingValues(vertical = 16.dp)
                        },
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = {
                            if (hasBackground) {
                                // When present, the background item is always the first item, at
                                // index 0, and it is given the same listState that scrolls the
                                // column.
                                item {
                                    BrowseBackgroundItem(
                                        screenWidth = screenWidth,
                                        listState = listState
                                    )
                                }
                            }

                            for (model in state.models) {
                                // Example: with a background and the models [playlist, track
                                // section with no tracks, asset section with 2 assets], the list
                                // is background, playlist header, playlist items, asset header,
                                // asset row, which is 5 items. Model types not matched here are
                                // skipped.
                                when (model) {
                                    is BrowseResourceUIModel -> {
                                        item {
                                            BrowseResourceItem(
                                                browsePadding = browsePadding,
                                                model = model,
                                                ratioHeight = ratioHeight,
                                                browseComposeFragment = fragment
                                            )
                                        }
                                    }
                                    is BrowsePlaylistUIModel -> {
                                        // A single playlist model yields two separate items, a
                                        // header and its content row, so they scroll and recycle
                                        // independently.
                                        item {
                                            BrowsePlaylistItem(
                                                model = model,
                                                browseComposeFragment = fragment
                                            )
                                        }
                                        item {
                                            BrowsePlaylistItems(
                                                ratioHeight = ratioHeight,
                                                model = model,
                                                browsePadding = browsePadding,
                                                browseComposeFragment = fragment
                                            )
                                        }
                                    }
                                    is BrowsePlaylistsUIModel -> {
                                        item {
                                            // This is the only call that converts ratioHeight and
                                            // browsePadding to Dp before passing them. The other
                                            // items receive the raw Float values.
                                            with(BrowsePlaylistRowItem(
                                                ratioHeight = ratioHeight.dp,
                                                browsePadding = browsePadding.dp,
                                                model = model,
                                                fragment = fragment
                                            )) { invoke() }
                                        }
                                    }
                                    is BrowseTrackUIModel -> {
                                        // An empty track list yields no items at all, so a header
                                        // never appears without its row.
                                        if (model.tracks.isNotEmpty()) {
                                            item {
                                                with(BrowseTrackHeaderItem(
                                                    model = model,
                                                    fragment = fragment
                                                )) { invoke() }
                                            }
                                            item {
                                                // The row is built and then invoked with the
                                                // enclosing LazyItemScope, passed as this.
                                                BrowseTrackRowItem(
                                                    browseHeight = browseHeight,
                                                    browsePadding = browsePadding,
                                                    itemSpacing = itemSpacing,
                                                    item = model,
                                                    fragment = fragment,
                                                    trackListener = trackListener
                                                )(this)
                                            }
                                        }
                                    }
                                    is BrowseAssetUIModel -> {
                                        // As with tracks, an empty asset list yields neither the
                                        // header nor the row.
                                        if (model.assets.isNotEmpty()) {
                                            val assets = model.assets
                                            // This check only writes a debug log. Assets without a
                                            // track are still passed to the row below unchanged.
                                            if (assets.any { it.asset.track == null }) {
                                                Timber.d("onViewCreated ")
                                            }
                                            item {
                                                BrowseAssetHeaderItem(
                                                    item = model
                                                )(this)
                                            }
                                            item {
                                                BrowseAssetRowItem(
                                                    browseHeight = browseHeight,
                                                    browsePadding = browsePadding,
                                                    itemSpacing = itemSpacing,
                                                    item = model,
                                                    fragment = fragment,
                                                )(this)
                                            }
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    )
                }
                else -> {}
            }

            // The indicator is declared last in the Box, so it is drawn above whichever state view
            // is shown. It reads the same refresh flag that was passed to
            // rememberPullRefreshState.
            PullRefreshIndicator(
                fragment.viewModel.refreshState.value,
                refreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
