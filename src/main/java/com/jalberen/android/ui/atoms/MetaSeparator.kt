/*
 * A caption-sized Text in surfaceMuted, with 4dp on each side, matching the style of
 * AssetDuration's text so it can sit between items in that row. Callers may pass other text in
 * place of the default bullet.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.theme.AppStyle

/**
 * The separator between pieces of a meta line (duration • date • rating).
 */
@Composable
fun MetaSeparator(
    modifier: Modifier = Modifier,
    text: String = "•",
) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 4.dp),
        color = AppStyle.appColors.surfaceMuted,
        maxLines = 1,
        style = MaterialTheme.typography.caption,
    )
}
