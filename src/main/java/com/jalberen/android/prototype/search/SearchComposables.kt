/*
 * Holds reusable composable lambdas for a search screen: a leading search icon, a clear icon, an
 * empty column body and a full-width placeholder shown before any search starts. Because they are
 * stored as values, they can be passed directly wherever a matching composable slot lambda is
 * expected.
 */
package com.jalberen.android.prototype.search

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.theme.AppStyle

internal object SearchComposables {
  /**
   * With contentDescription null, accessibility services treat the icon as decorative; the tint
   * comes from the app theme.
   */
  val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        tint = AppStyle.appColors.backdropMuted
    )
  }

  /**
   * No tint is given, so Icon uses its default content color.
   */
  val clearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null
    )
  }

  /**
   * Renders nothing, for a ColumnScope slot that must be filled.
   */
  val emptyColumnContent: @Composable ColumnScope.() -> Unit = {
  }

  /**
   * Typed as a LazyItemScope lambda so it can be placed as an item in a lazy list.
   */
  val searchStartItem: @Composable LazyItemScope.() -> Unit = {
    EmptyView(
        Modifier.fillMaxWidth(),
        R.string.li_search_start__title,
        R.string.li_search_start__subtitle,
        R.drawable.splash
    )
  }
}
