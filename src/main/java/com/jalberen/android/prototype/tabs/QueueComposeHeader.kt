/*
 * Draws the queue heading as a lazy-list item, with a divider under it only when the queue has
 * entries.
 */
package com.jalberen.android.prototype.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.theme.AppStyle

@Composable
internal fun LazyItemScope.QueueComposeHeader(
    queue: List<AssetUIModel>
) {
    // The background sits before the height and padding modifiers, so it fills the whole 48dp row.
    // The padding shrinks only the text area, and wrapContentHeight(Bottom) then places the text
    // 8dp above the row's bottom edge.
    Text(
        text = stringResource(id = R.string.queue_heading_queue),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppStyle.appColors.backdrop)
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .wrapContentHeight(Alignment.Bottom),
        style = MaterialTheme.typography.subtitle2.copy(
            color = AppStyle.appColors.onBackdrop,
            fontWeight = FontWeight.Bold
        )
    )

    // An empty queue has no rows to separate from, so the divider is left out.
    if (queue.isNotEmpty()) {
        AppDivider()
    }
}
