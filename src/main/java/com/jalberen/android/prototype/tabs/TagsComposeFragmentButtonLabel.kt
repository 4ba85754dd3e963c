/*
 * Shows the search_cancel string in subtitle2 style as a RowScope label. No color is set here, so
 * it follows the style or the surrounding content color.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalberen.android.prototype.R

@Composable
internal fun RowScope.TagsComposeFragmentButtonLabel() {
    Text(
        text = stringResource(id = R.string.search_cancel),
        style = MaterialTheme.typography.subtitle2,
    )
}
