package com.jalberen.android.player.model

/**
 * A playlist of tracks as browse sections, search and the playlist screen show it; [image] is a URL.
 */
data class BrowsePlaylist(
    val id: Long = 0L,
    val name: String = "",
    val description: String = "",
    val image: String? = null,
    val tracks: List<Track> = emptyList(),
)
