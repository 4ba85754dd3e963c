package com.jalberen.android.domain.model

/**
 * A user's named collection of assets.
 */
data class Collection(
    val id: String = "",
    val name: String = "",
)
