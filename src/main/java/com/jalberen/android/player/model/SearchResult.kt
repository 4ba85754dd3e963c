package com.jalberen.android.player.model

/** Not a data class: each answer is a new value for the search screen's StateFlow, so an empty answer after an empty one still shows. */
class SearchResult(
    val tracks: List<Track> = emptyList(),
    val playlists: List<BrowsePlaylist> = emptyList(),
    val tags: List<Tag> = emptyList(),
)
