/*
 * Draws the heading of a track section, showing the model's title, and a tap on the title opens
 * that section's playlist through the fragment.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jalberen.android.prototype.util.ktx.openPlaylist
import com.jalberen.android.ui.components.BrowseItemHeader
import com.jalberen.android.ui.model.BrowseTrackUIModel
import com.jalberen.android.ui.model.BrowseUIModel

class BrowseTrackHeaderItem(
    private val model: BrowseUIModel,
    private val fragment: BrowseComposeFragment
) {

  @Composable
  operator fun LazyItemScope.invoke() {
    // The title casts the model to BrowseTrackUIModel, so any other model type throws.
    BrowseItemHeader(
      title = (model as BrowseTrackUIModel).title,
      onTitleClick = {
        fragment.openPlaylist(model.playlistId)
      },
    )
  }
}
