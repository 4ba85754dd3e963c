/*
 * Renders a section heading row whose behaviour depends on whether onTitleClick is null. A null
 * callback leaves the row inert and hides the see-all link, while a non-null one makes the whole
 * row a single tap target. The title is clipped to one line so a long section name cannot push the
 * link off screen.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.R
import com.jalberen.android.ui.theme.AppStyle

/**
 * The title of a browse section, with a "see all" link when [showSeeAll]. With [onTitleClick]
 * given, the whole header is tappable and opens the section.
 */
@Composable
fun BrowseItemHeader(
    modifier: Modifier = Modifier,
    title: String,
    showSeeAll: Boolean = true,
    onTitleClick: (() -> Unit)? = null,
) {
    // clickable stays in the chain but is disabled when no callback is given, so the modifier
    // order and the padded tap area are the same in both cases.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable(enabled = onTitleClick != null) { onTitleClick?.invoke() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onBackground,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
        )
        // Both conditions are needed: showSeeAll defaults to true, so without the null check a
        // header with no action would still show a link that does nothing.
        if (showSeeAll && onTitleClick != null) {
            Text(
                text = stringResource(R.string.ui_see_all),
                modifier = Modifier.padding(start = 8.dp),
                color = AppStyle.appColors.primary,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
