package com.jalberen.android.shared.model

/**
 * One page of a MULTI tab: [type] picks the page, [label] is a string-resource name or plain
 * text, [icon_res] a drawable resource name, and [endpoint_id] the feed or endpoint it loads.
 */
data class SubTabConfig(
    val type: Type = Type.FAVORITES,
    val label: String? = null,
    val icon_res: String? = null,
    val endpoint_id: String? = null,
) {
    enum class Type {
        FAVORITES,
        HISTORY,
        DOWNLOADS,
        QUEUE,
        COLLECTIONS,
        FOLLOWED_TRACKS,
        REMOTE_TRACKS,
        FEED,
        BROWSE
    }
}
