/*
 * Draws one browse section as a horizontal row of playlist tiles, followed by a divider. The host
 * list calls invoke inside a LazyItemScope, and the class supplies the row height, spacing, the
 * browse model and the fragment that handles navigation. The row's scroll state feeds both the
 * snap fling and a derived first-visible index, which a LaunchedEffect copies into a remembered
 * int. Each tile is built by playlistItem, and tapping a tile sends its playlist id to the
 * fragment.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.prototype.util.ktx.openPlaylist
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.BrowseListItem
import com.jalberen.android.ui.model.BrowsePlaylistsUIModel
import com.jalberen.android.ui.model.BrowseUIModel

/**
 * The model must be a BrowsePlaylistsUIModel, because invoke casts it to that type, and the cast
 * throws for any other model.
 */
class BrowsePlaylistRowItem(
    private val ratioHeight: Dp,
    private val browsePadding: Dp,
    private val model: BrowseUIModel,
    private val fragment: BrowseComposeFragment
) {

  @Composable
  operator fun LazyItemScope.invoke() {
    // The scroll position is remembered per composition, so the snapping behaviour and the index
    // tracking below both read the same state.
    val state: LazyListState = rememberLazyListState()

    // snaps the row to its items after a fling
    val flingBehavior: FlingBehavior = rememberSnapFlingBehavior(state)

    // calculate current index according to the state
    val index: State<Int> = remember {
      // Readers of this derived state are only invalidated when the first visible index changes,
      // not on every pixel of scroll offset.
      derivedStateOf { state.firstVisibleItemIndex }
    }
    // keeps track of the current index
    val trackedIndex: MutableIntState = remember { mutableIntStateOf(index.value) }
    // The effect restarts each time index.value changes and copies the new index into
    // trackedIndex. The inequality check skips the write when the two values already match.
    LaunchedEffect(index.value) {
      if (trackedIndex.intValue != index.value) {
        trackedIndex.intValue = index.value
      }
    }

    LazyRow(
      modifier = Modifier
          .fillMaxWidth()
          .height(ratioHeight),
      state = state,
      contentPadding = PaddingValues(horizontal = browsePadding),
      flingBehavior = flingBehavior,
      horizontalArrangement = Arrangement.spacedBy(browsePadding)
    ) {
      // A list size can't be negative, so this branch covers an empty list, which shows no tile,
      // and a single playlist, which shows one tile that does not repeat.
      if ((model as BrowsePlaylistsUIModel).playlists.size in 0..1) {
        if (model.playlists.isNotEmpty()) {
          val playlist = model.playlists.first()
          item {
            playlistItem(ratioHeight, model, fragment, playlist)
          }
        }
      } else {
        // endless row cycling through the playlists
        items(Int.MAX_VALUE) {
          // The playlists are read inside each item lambda, so every tile reflects the model's
          // list at the moment it is composed.
          val playlists = model.playlists
          // The modulo wraps the huge item index back onto the list. For example, with 3
          // playlists, item 7 shows playlists[7 % 3], which is playlists[1].
          val playlist = playlists[it % playlists.size]
          playlistItem(ratioHeight, model, fragment, playlist)
        }
      }
    }

    // The divider is inset by browsePadding at the start, top and end, which keeps it in line with
    // the row's content padding, and it has no bottom inset.
    AppDivider(
      modifier = Modifier.padding(
        start = browsePadding,
        top = browsePadding,
        end = browsePadding
      )
    )
  }

  /**
   * Each tile takes the full row height and uses the model's displayMode. A tap opens the playlist
   * on the fragment by its id.
   */
  @Composable
  private fun playlistItem(
    ratioHeight: Dp,
    model: BrowseUIModel,
    fragment: BrowseComposeFragment,
    playlist: BrowsePlaylist
  ) = BrowseListItem(
    modifier = Modifier
        .height(ratioHeight)
        .clickable(
          onClick = { fragment.openPlaylist(playlist.id) }
        )
        .fillMaxWidth(),
    displayMode = model.displayMode,
    image = playlist.image,
    isPlaylist = true
  )
}
