package com.jalberen.android.domain.model

import java.util.Date

/**
 * A track the user marked as favourite, and when.
 */
data class FavoriteItem(
    val trackId: Long = 0L,
    val timestamp: Date = Date(),
)
