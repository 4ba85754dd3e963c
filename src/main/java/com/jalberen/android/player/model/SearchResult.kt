package com.jalberen.android.player.model

data class SearchResult(
    val tracks: List<Track> = emptyList(),
    val playlists: List<BrowsePlaylist> = emptyList(),
    val tags: List<Tag> = emptyList(),
)
