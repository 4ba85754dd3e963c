package com.jalberen.android.prototype.feed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.jalberen.android.player.model.FeedPage

/**
 * Row [index] of the filter list: the group's header, which opens and closes the group, and its
 * options while open. Groups are told apart by title, as in [FeedFiltersSheet].
 */
internal fun FeedFilterItemContent(
    filters: List<FeedPage.Filter>,
    expandedGroups: MutableState<List<String>>,
    selectedFilters: State<List<FeedPage.Filter.Option>>,
    onOptionSelected: (FeedPage.Filter.Option) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val filter = filters[index]
    val isExpanded = expandedGroups.value.contains(filter.title)
    Column {
        Box(
            modifier = Modifier.clickable {
                expandedGroups.value = if (isExpanded) {
                    expandedGroups.value - filter.title
                } else {
                    expandedGroups.value + filter.title
                }
            }
        ) {
            FilterGroupHeader(title = filter.title, isExpanded = isExpanded)
        }
        if (isExpanded) {
            FilterGroupContent(filter, selectedFilters, onOptionSelected)
        }
    }
}
