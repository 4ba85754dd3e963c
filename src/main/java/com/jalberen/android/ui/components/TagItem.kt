/*
 * Shows one tag as a small rounded chip in the theme's secondary colours. A tap passes the tag
 * back to onClickTag, so one callback can serve a whole list of chips.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Tag

/**
 * A tag chip showing the tag's name; a tap reports the tag.
 */
@Composable
fun TagItem(
    tag: Tag,
    onClickTag: (Tag) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colors.secondary,
        contentColor = MaterialTheme.colors.onSecondary,
    ) {
        // clickable sits on the Text inside the Surface and comes before its padding, so the whole
        // padded chip is the tap target; a name longer than one line is ellipsized.
        Text(
            text = tag.name,
            modifier = Modifier
                .clickable { onClickTag(tag) }
                .heightIn(min = 32.dp)
                .padding(horizontal = 10.dp, vertical = 7.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.caption,
        )
    }
}
