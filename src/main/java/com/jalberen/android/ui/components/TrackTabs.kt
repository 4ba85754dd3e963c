/*
 * Draws a Material tab row whose selection comes from the pager state instead of being held here.
 * A tap only reports its index, so the caller must move the pager for the selection to change.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.jalberen.android.ui.theme.AppStyle

/**
 * The tab row above a track-details pager; the selected tab follows the pager's current page and
 * a tap reports the tab's index.
 */
@Composable
fun TrackTabs(
    tabs: List<String>,
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
) {
    // Clamps the page to a valid tab index: with 3 tabs and page 5 it yields 2, and with no tabs
    // the upper bound becomes 0, so it yields 0.
    val selected = pagerState.currentPage.coerceIn(0, (tabs.size - 1).coerceAtLeast(0))
    TabRow(
        selectedTabIndex = selected,
        backgroundColor = Color.Transparent,
        contentColor = MaterialTheme.colors.onBackground,
        indicator = { positions ->
            if (selected < positions.size) {
                // The guard above skips the indicator whenever selected has no tab position, as
                // with an empty tab list.
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(positions[selected]),
                    color = AppStyle.appColors.primary,
                )
            }
        },
    ) {
        // Tabs are drawn in list order, so the index passed to onTabSelected is the tab's position
        // in tabs.
        tabs.forEachIndexed { index, label ->
            Tab(
                selected = index == selected,
                onClick = { onTabSelected(index) },
                text = { Text(text = label, style = MaterialTheme.typography.subtitle2) },
                selectedContentColor = MaterialTheme.colors.onBackground,
                unselectedContentColor = AppStyle.appColors.backdropMuted,
            )
        }
    }
}
