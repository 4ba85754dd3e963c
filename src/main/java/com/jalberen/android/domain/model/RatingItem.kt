package com.jalberen.android.domain.model

/**
 * The user's rating of a track: [rating] stars (0 = not rated yet) and a free-text comment that
 * the rating sheet edits in place.
 */
data class RatingItem(
    val rating: Int = 0,
    var text: String = "",
)
