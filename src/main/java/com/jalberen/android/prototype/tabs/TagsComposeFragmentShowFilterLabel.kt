/*
 * Shows the all_tags_show_filter string in subtitle2 style. The RowScope receiver limits calls to
 * Row content such as a button's content lambda, and the color comes from the style or surrounding
 * content.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalberen.android.prototype.R

@Composable
internal fun RowScope.TagsComposeFragmentShowFilterLabel() {
    Text(
        text = stringResource(id = R.string.all_tags_show_filter),
        style = MaterialTheme.typography.subtitle2,
    )
}
