package com.jalberen.android.ui.rules

import com.jalberen.android.player.model.BrowseItem

/**
 * Text questions about a track: the image URL for a display mode, its publication date (long or
 * [short] form) and the URL of its creator's thumbnail.
 */
sealed interface TrackStrings : UIRule.Strings {
    data class ImageUrl(val displayMode: BrowseItem.DisplayMode) : TrackStrings
    data class CreatedOn(val short: Boolean = false) : TrackStrings
    object CreatorThumbnail : TrackStrings
}
