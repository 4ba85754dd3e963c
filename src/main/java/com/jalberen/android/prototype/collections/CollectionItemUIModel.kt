package com.jalberen.android.prototype.collections

import com.jalberen.android.ui.model.AssetUIModel

/**
 * One entry of a collection: [id] identifies the entry within the collection (used to remove it),
 * [model] is its asset as the list shows it.
 */
data class CollectionItemUIModel(
    val id: String,
    val model: AssetUIModel
)
