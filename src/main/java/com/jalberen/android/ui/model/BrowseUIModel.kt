/*
 * One section of a browse page, ready for display.
 */
package com.jalberen.android.ui.model

import com.jalberen.android.player.model.BrowseItem

sealed interface BrowseUIModel {
    val displayMode: BrowseItem.DisplayMode
}
