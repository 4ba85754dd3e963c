package com.jalberen.android.player.model

/**
 * A tile of a browse section that opens another browse page or a feed: [id] is the page or feed
 * id, [title] its heading and [image] a URL.
 */
data class BrowseResource(
    val id: Long = 0L,
    val title: String = "",
    val image: String? = null,
)
