package com.jalberen.android.player.model

/**
 * An image of a track to load: its URL.
 */
data class TrackImage(
    val url: String = "",
)
