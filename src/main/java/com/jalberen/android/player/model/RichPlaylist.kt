package com.jalberen.android.player.model

/**
 * A playlist of a layout with its tracks (the older layout path).
 */
data class RichPlaylist(
    val playlist: PlaylistInfo = PlaylistInfo(),
    val tracks: List<Track> = emptyList(),
) {
    data class PlaylistInfo(
        val id: String = "",
        val name: String = "",
        val description: String = "",
        val image: String? = null,
    )
}
