/*
 * Stacks a bold caption heading over caller-supplied content in a full-width column. The section
 * supplies only the padding, spacing and heading style, so any composable can be nested inside it.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * One section of the track overview: a muted heading ([text]) above its content.
 */
@Composable
fun TrackOverviewSection(
    modifier: Modifier = Modifier,
    text: String,
    content: @Composable () -> Unit,
) {
    // fillMaxWidth is applied after the caller's modifier, so the section always spans its
    // parent's width, with 20 dp padding at the sides and 4 dp above and below.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = text,
            color = AppStyle.appColors.backdropMuted,
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
        )
        // The content sits 4 dp under the heading, and any children it emits join the same Column
        // with the same 4 dp spacing.
        content()
    }
}
