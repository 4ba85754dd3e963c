/*
 * Draws one track row of a browse section, taking the entry at the given position in items.
 * Whether the row is locked comes from the fragment's trackViewModel. A tap on the row opens the
 * track within the section's playlist. Play starts from this track's first asset and passes along
 * the assets of every track in the section.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberen.android.ui.components.BrowseTrackItem
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.BrowseTrackUIModel
import com.jalberen.android.ui.model.BrowseUIModel
import com.jalberen.android.ui.model.TrackUIModel

class BrowseTrackListItem(
    private val items: List<TrackUIModel>,
    private val fragment: BrowseComposeFragment,
    private val browseModel: BrowseUIModel,
    private val trackListener: TrackActionsListener
) {

  @Composable
  operator fun LazyItemScope.invoke(index: Int) {
    // The index must be inside the bounds of items, or the list lookup throws.
    val item = items[index]
    // The lock state is looked up again on each recomposition for this row's track.
    val isLocked = fragment.trackViewModel.isLocked(item.track)
    BrowseTrackItem(
      modifier = Modifier,
      model = item,
      showLock = isLocked,
      displayMode = browseModel.displayMode,
      onClickTrack = {
        fragment.openTrack(it, (browseModel as BrowseTrackUIModel).playlistId)
      },
      onClickPlayButton = {
        val list = (browseModel as BrowseTrackUIModel)
            .tracks.flatMap { it.track.assets }
        if (item.track.assets.isNotEmpty()) {
          // The flattened list keeps the track order and puts each track's assets in sequence.
          // Tapping play on a track with no assets does nothing.
          fragment.playPlaylist(item.track.assets.first(), list)
        }
      },
      listener = trackListener
    )
  }
}
