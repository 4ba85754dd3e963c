package com.jalberen.android.player.model

/**
 * A browse page as the backend serves it: its sections in order.
 */
data class BrowsePage(
    val items: List<BrowseItem> = emptyList(),
)
