/*
 * Turns the current filter list into lazy-list content: calling the object on a LazyListScope adds
 * one item per filter. Each item's content gets the whole list, the expanded-group and selection
 * state, and the option callback.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalberen.android.player.model.FeedPage

private class FeedFiltersContent(
    private val filters: State<List<FeedPage.Filter>>,
    private val expandedGroups: MutableState<List<String>>,
    private val selectedFilters: State<List<FeedPage.Filter.Option>>,
    private val onOptionSelected: (FeedPage.Filter.Option) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(feedFiltersContentScope: LazyListScope) {
        // The state is read once, so the item count and the list passed to the item content come
        // from the same snapshot; three filters give items at indexes 0 to 2.
        val filterList = filters.value
        with(feedFiltersContentScope) {
            // With a null key, items are identified by position, so reordering filters moves any
            // remembered item state to whichever filter now holds that index.
            items(
                count = filterList.size,
                key = null,
                contentType = { null },
                itemContent = FeedFilterItemContent(
                    filterList,
                    expandedGroups,
                    selectedFilters,
                    onOptionSelected
                )
            )
        }
    }
}
