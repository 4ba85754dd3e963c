/*
 * A browse section that links to another browse page or to a feed.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.BrowseResource

data class BrowseResourceUIModel(
        val type: BrowseItem.Type,
        val resource: BrowseResource,
        override val displayMode: BrowseItem.DisplayMode
) : BrowseUIModel
