package com.jalberen.android.domain.model

/**
 * One asset kept in a collection; [id] identifies the entry within the collection.
 */
data class CollectionItem(
    val id: String = "",
    val trackId: Long = 0L,
    val assetId: Long = 0L,
)
