package com.jalberen.android.player.model

/**
 * One page of a feed: its tracks and the filters that can narrow it.
 */
data class FeedPage(
    val results: List<Item> = emptyList(),
    val filters: List<Filter> = emptyList(),
) {
    /**
     * A feed entry; [displayMode] 2 shows it as a slim row, any other value as a banner.
     */
    data class Item(
        val track: Track = Track(),
        val displayMode: Int = 1,
    )

    data class Filter(
        val title: String = "",
        val options: List<Option> = emptyList(),
    ) {
        /**
         * A choice of a filter; a selected option is sent back as the request parameter
         * [key] = [value].
         */
        data class Option(
            val label: String = "",
            val key: String = "",
            val value: String = "",
        )
    }
}
