package com.jalberen.android.player.model

/**
 * A tag tracks are labelled with; the slug identifies it in requests and in the followed tags.
 */
data class Tag(
    val id: String = "",
    val name: String = "",
    val slug: String = "",
    val type: String = "",
)
