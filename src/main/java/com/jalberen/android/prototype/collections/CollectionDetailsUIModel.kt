package com.jalberen.android.prototype.collections

import com.jalberen.android.domain.model.Collection
import com.jalberen.android.player.model.Asset

/**
 * A collection (null once it is gone) with its entries in list order.
 */
data class CollectionDetailsUIModel(
    val collection: Collection?,
    val items: List<CollectionItemUIModel>
) {
    /**
     * The entries' assets in list order.
     */
    val assets: List<Asset>
        get() = items.map { it.model.asset }
}
