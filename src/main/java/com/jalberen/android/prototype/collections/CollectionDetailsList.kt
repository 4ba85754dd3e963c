/*
 * Feeds the collection detail screen's lazy column when invoked as a LazyListScope builder. It
 * adds one header item built from the model and fragment, then one item per entry in model.items.
 * Keys, content types and row content come from helper objects that wrap that same items list.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.foundation.lazy.LazyListScope

class CollectionDetailsList internal constructor(
    private val model: CollectionDetailsUIModel,
    private val listener: CollectionDetailsListener,
    private val fragment: CollectionDetailsComposeFragment,
) : (LazyListScope) -> Unit {
    /**
     * Called inside the LazyColumn content lambda, so it runs each time the list content is
     * rebuilt from the current model.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        val collectionItems = model.items
        // One extra item before the collection entries
        lazyColumn.item { CollectionDetailsListHeader(model, fragment).invoke(this) }
        // When CollectionDetailsListKeyFunction is null, the key is null and Compose keys each
        // entry by its position.
        lazyColumn.items(
            count = collectionItems.size,
            key = if (CollectionDetailsListKeyFunction != null) CollectionDetailsListKey(
                CollectionDetailsListKeyFunction,
                collectionItems
            ) else null,
            contentType = CollectionDetailsListContentType(
                CollectionDetailsListContentTypeFunction,
                collectionItems
            ),
            itemContent = CollectionDetailsListItem(collectionItems, listener, fragment)
        )
    }

}
