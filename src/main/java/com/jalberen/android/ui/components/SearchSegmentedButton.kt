/*
 * Draws a full-width row of segmented buttons, one for each search filter listed in the app's
 * settings flags, and reports the tapped filter to the caller. The public composable keeps the
 * selected filter in local state, seeded from and resynced to its `searchFilter` parameter. The
 * private `Button` helper styles each segment and shapes it by its position. The preview feeds
 * every filter in reverse order to show that the settings list, not the enum, sets the button
 * order.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MultiChoiceSegmentedButtonRow
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.ui.R
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchSegmentedButton(
  modifier: Modifier = Modifier,
  searchFilter: SearchFilter = SearchFilter.ALL,
  onChanged: (type: SearchFilter) -> Unit = {}
) {
  // `remember` has no key, so later parameter values reach this state only through the effect
  // below, while taps update it at once.
  var selectedFilter by remember { mutableStateOf(searchFilter) }
  // Keep the local selection in sync when the caller passes a new filter.
  LaunchedEffect(searchFilter) {
    // Any new `searchFilter` from the caller overwrites a selection the user made by tapping.
    selectedFilter = searchFilter
  }
  // The row is multi-choice, but comparing each type with `selectedFilter` leaves only one segment
  // checked at a time.
  MultiChoiceSegmentedButtonRow(
    modifier = modifier.fillMaxWidth()
  ) {
    // Buttons appear in this list's order, and an empty list leaves the row empty.
    val searchFilterTypes = AppStyle.flags.setting.searchFilterTypes
    // Each button's shape uses this count. With 3 types, index 0 rounds the left edge, index 2
    // rounds the right edge and index 1 stays square.
    val count = searchFilterTypes.size
    searchFilterTypes.takeIf { it.isNotEmpty() }?.forEachIndexed { index, searchType ->
      val label = when (searchType) {
        // `ALL` and any type not listed here fall to the generic "all" label.
        SearchFilter.AUDIO -> stringResource(id = R.string.generic_content_type_audios)
        SearchFilter.VIDEO -> stringResource(id = R.string.generic_content_type_videos)
        SearchFilter.EBOOK -> stringResource(id = R.string.generic_content_type_ebooks)
        SearchFilter.TRACK -> stringResource(id = R.string.generic_content_type_tracks)
        SearchFilter.PLAYLIST -> stringResource(id = R.string.generic_content_type_playlists)
        SearchFilter.TAG -> stringResource(id = R.string.generic_content_type_tags)
        else -> stringResource(id = R.string.generic_content_type_all)
      }
      // The click sets the local selection before calling `onChanged`, so the highlight moves even
      // if the caller ignores the callback.
      Button(
        label = label,
        index = index,
        count = count,
        selected = selectedFilter == searchType,
        onClick = {
          selectedFilter = searchType
          onChanged(searchType)
        }
      )
    }
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MultiChoiceSegmentedButtonRowScope.Button(
  label: String,
  index: Int,
  count: Int,
  selected: Boolean,
  onClick: () -> Unit
) {
  // Active and inactive borders share the same 20% muted tone, and the inactive fill is a fainter
  // 10%.
  val colors = SegmentedButtonDefaults.colors(
    activeContainerColor = AppStyle.appColors.backdrop,
    activeContentColor = AppStyle.appColors.onBackdrop,
    activeBorderColor = AppStyle.appColors.backdropMuted.copy(alpha = 0.20f),
    inactiveContainerColor = AppStyle.appColors.backdropMuted.copy(alpha = 0.1f),
    inactiveContentColor = AppStyle.appColors.onBackdrop,
    inactiveBorderColor = AppStyle.appColors.backdropMuted.copy(alpha = 0.20f),
    disabledActiveBorderColor = AppStyle.appColors.backdropMuted.copy(alpha = 0.20f),
    disabledInactiveBorderColor = AppStyle.appColors.backdropMuted.copy(alpha = 0.20f)
  )
  SegmentedButton(
    shape = SegmentedButtonDefaults.itemShape(
      index = index,
      count = count,
      baseShape = MaterialTheme.shapes.small
    ),
    onCheckedChange = { onClick() },
    checked = selected,
    colors = colors,
    icon = {},
    label = {
      val interactionSource = remember { MutableInteractionSource() }
      Text(
        text = label,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        modifier = Modifier.clickable(
          interactionSource = interactionSource,
          indication = null,
          onClick = onClick
        )
      )
    }
  )
}

@Preview(showBackground = true)
@Composable
fun SearchSegmentedButtonPrev() {
  PreviewContainer(
    setting = AppFlags.Setting(
      searchFilterTypes = SearchFilter.values().toList().reversed()
    )
  ) {
    // Defaults select `ALL` and discard changes.
    SearchSegmentedButton()
  }
}
