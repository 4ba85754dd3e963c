/*
 * Returns a list-building lambda that turns a search view state and filter into lazy list items:
 * one placeholder item for the empty, initial and loading states, and up to three sections for
 * content. Under ALL every section is emitted, each with a header only when it has entries, while
 * other filters show a single section without a header.
 */
package com.jalberen.android.prototype.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.jalberen.android.player.model.SearchFilter

/**
 * Builds the search result list for the given state and filter.
 */
internal fun SearchListContent(
    viewState: SearchComposeViewModel.State,
    searchFilter: SearchFilter,
    composeFragment: SearchComposeFragment,
    listener: SearchTrackListener,
    query: MutableState<String>,
    column: ColumnScope
): (LazyListScope.() -> Unit) = {
    when (viewState) {
        SearchComposeViewModel.State.Empty -> {
            item {
                EmptyContentItem(query)
            }
        }
        SearchComposeViewModel.State.Initial -> {
            item {
                InitialContentItem()
            }
        }
        SearchComposeViewModel.State.Loading -> {
            item {
                LoadingContentItem(columnScope = column)
            }
        }
        is SearchComposeViewModel.State.Content -> {
            // Tracks appear for every filter except PLAYLIST and TAG, so ALL and any other filter
            // reach this branch.
            if (listOf(SearchFilter.PLAYLIST, SearchFilter.TAG).contains(searchFilter).not()) {
                // Headers appear only under ALL and only for non-empty sections; e.g. ALL with no
                // tracks and two playlists starts at the playlists header.
                if (searchFilter == SearchFilter.ALL && viewState.model.tracks.isNotEmpty()) {
                    item {
                        TracksHeaderItem(composeFragment)
                    }
                }
                // Under ALL, tracks and playlists share one lazy list, so their keys must stay
                // distinct across both sections, since Compose rejects duplicate keys.
                items(
                    viewState.model.tracks,
                    key = { trackItemKey(it) }
                ) { item ->
                    TrackItemContent(item, composeFragment, listener)
                }
            }
            if (listOf(SearchFilter.PLAYLIST, SearchFilter.ALL).contains(searchFilter)) {
                if (searchFilter == SearchFilter.ALL && viewState.model.playlists.isNotEmpty()) {
                    item {
                        PlaylistsHeaderItem(composeFragment)
                    }
                }
                items(
                    viewState.model.playlists,
                    key = { playlistItemKey(it) }
                ) { item ->
                    PlaylistItemContent(item, composeFragment)
                }
            }
            if (listOf(SearchFilter.TAG, SearchFilter.ALL).contains(searchFilter)) {
                if (searchFilter == SearchFilter.ALL && viewState.model.tags.isNotEmpty()) {
                    item {
                        TagsHeaderItem(composeFragment)
                    }
                }
                // Tags form one item built from the whole state, and it is added even when the tag
                // list is empty.
                item {
                    TagsContentItem(viewState, composeFragment)
                }
            }
        }
    }
}
