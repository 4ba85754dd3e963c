package com.jalberen.android.player.model

/**
 * One section of a browse page. [type] says which of the optional fields carries it: a playlist
 * (Playlist, Tracks), the history row (History, filled in with [history] when served), several
 * playlists (Playlists), or a resource tile (Browse, Feed).
 */
data class BrowseItem(
    val type: Type = Type.Playlist,
    val displayMode: DisplayMode = DisplayMode.Square,
    val playlist: BrowsePlaylist? = null,
    val history: BrowsePlaylist? = null,
    val playlists: List<BrowsePlaylist> = emptyList(),
    val browse: BrowseResource? = null,
    val feed: BrowseResource? = null,
) {
    enum class Type {
        Playlist,
        Tracks,
        History,
        Browse,
        Feed,
        Playlists
    }

    enum class DisplayMode {
        Square,
        Tall,
        Banner
    }
}
