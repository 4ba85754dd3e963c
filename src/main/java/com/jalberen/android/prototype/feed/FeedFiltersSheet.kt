package com.jalberen.android.prototype.feed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalberen.android.player.model.FeedPage
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.AppButton
import com.jalberen.android.ui.layout.SheetContent
import com.jalberen.android.ui.theme.LocalColors
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode

import splitties.init.appCtx

/**
 * Shows filter groups as a full-screen list of collapsible sections, with a Clear action in the
 * sheet's trailing slot and a results button pinned to the bottom. Which groups are open is held
 * here as a list of group titles, kept only in this composition, so two groups that share a title
 * open and close together.
 */
@Composable
fun FeedFiltersSheet(
    title: String,
    onClose: () -> Unit,
    onClear: () -> Unit,
    onOptionSelected: (FeedPage.Filter.Option) -> Unit,
    filteredItemCount: State<Int>,
    filters: State<List<FeedPage.Filter>>,
    selectedFilters: State<List<FeedPage.Filter.Option>>
) {
    // list of filter group titles that are expanded
    val expanded = remember { mutableStateOf(emptyList<String>()) }

    // The Clear button empties the expanded list before calling onClear, so clearing also
    // collapses every group.
    SheetContent(
        modifier = Modifier.fillMaxSize(),
        title = title,
        onClose = onClose,
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.onBackground,
        trailing = {
            TextButton(
                onClick = {
                    expanded.value = emptyList()
                    onClear()
                }
            ) {
                // The count is read from selectedFilters on each recomposition, so three selected
                // options show "Clear (3)".
                Text(text = "Clear (${selectedFilters.value.size})")
            }
        },
        content = {
            Box(modifier = Modifier.fillMaxSize()) {
                // The bottom content padding of 100dp lets the last row scroll clear of the
                // overlaid button, which takes 50dp of height plus 24dp of padding above and
                // below, 98dp in all.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = {
                        filters.value.forEach { filter ->
                            val isExpanded = expanded.value.contains(filter.title)
                            // Each group always adds a header item. isExpanded is captured when
                            // the list is built, and a click toggles the title in or out of the
                            // expanded list. For example, with ["Genre"] open, clicking Genre
                            // gives [] and clicking Year gives ["Genre", "Year"].
                            item {
                                Box(
                                    modifier = Modifier.clickable {
                                        expanded.value = if (isExpanded) {
                                            expanded.value - filter.title
                                        } else {
                                            expanded.value + filter.title
                                        }
                                    }
                                ) {
                                    FilterGroupHeader(title = filter.title, isExpanded = isExpanded)
                                }
                            }
                            // The options item is added only while the group is expanded, so
                            // collapsed groups compose no option chips.
                            if (isExpanded) {
                                item {
                                    FilterGroupContent(filter, selectedFilters, onOptionSelected)
                                }
                            }
                        }
                    },
                    contentPadding = PaddingValues(top = 12.dp, bottom = 100.dp)
                )
                // Tapping the results button only calls onClose. Its label formats
                // filteredItemCount into a string resource, and the label updates when that state
                // changes.
                AppButton(
                    modifier = Modifier
                        .padding(24.dp)
                        .height(50.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    onClick = onClose,
                    text = appCtx.resources.getString(R.string.browse_filter_results_button, filteredItemCount.value)
                )
            }
        }
    )
}

/**
 * Draws one group's title row with a trailing arrow. The click that toggles the group is handled
 * by the Box that wraps this row in FeedFiltersSheet.
 */
@Composable
fun FilterGroupHeader(title: String, isExpanded: Boolean) {
    // Turns the arrow from 0 to 180 degrees over 300 ms when the group opens, and back to 0 when
    // it closes.
    val degrees by animateFloatAsState(if (isExpanded) 180f else 0f, tween(300))

    Row(
        modifier = Modifier
            .height(72.dp)
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f lets the title take all the width the arrow does not need, which pushes
        // the arrow to the end of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            style = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.onSurface)
        )
        // The arrow has no content description, so accessibility services get no label for it.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp)
                .rotate(degrees)
        )
    }
}

/**
 * Lays out a group's options as fixed-width 144dp chips that wrap onto new lines, with 12dp
 * spacing both between chips and between lines.
 */
@Composable
fun FilterGroupContent(
    filter: FeedPage.Filter,
    selectedFilters: State<List<FeedPage.Filter.Option>>,
    onOptionSelected: (FeedPage.Filter.Option) -> Unit
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        mainAxisSize = SizeMode.Wrap,
        mainAxisAlignment = MainAxisAlignment.SpaceAround,
        mainAxisSpacing = 12.dp,
        crossAxisSpacing = 12.dp,
    ) {
        // An option counts as selected when selectedFilters contains an equal option, so the match
        // depends on the equality of Option.
        filter.options.forEach { option ->
            val isSelected = selectedFilters.value.contains(option)
            // The selected and unselected chips differ only in their background colour and toggle
            // value. Both call onOptionSelected with the same option, so the caller decides
            // whether a tap adds or removes it.
            val modifier = if (isSelected) {
                Modifier
                    .defaultMinSize(minHeight = 32.dp)
                    .width(144.dp)
                    .background(LocalColors.current.success, RoundedCornerShape(6.dp))
                    .toggleable(value = true, onValueChange = { onOptionSelected(option) })
            } else {
                Modifier
                    .defaultMinSize(minHeight = 32.dp)
                    .width(144.dp)
                    .background(MaterialTheme.colors.secondary, RoundedCornerShape(6.dp))
                    .toggleable(value = false, onValueChange = { onOptionSelected(option) })
            }
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                // The text colour is chosen to match the chip background chosen above: onSuccess
                // on success, onSecondary on secondary.
                val itemColor = if (isSelected) LocalColors.current.onSuccess else MaterialTheme.colors.onSecondary
                Text(
                    text = option.label,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button.copy(color = itemColor, fontSize = 12.sp)
                )
            }
        }
    }
}
