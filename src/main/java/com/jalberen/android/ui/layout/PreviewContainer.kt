/*
 * Wraps the given content in AppTheme, built from the setting and visible flags, and shows it in a
 * vertically scrolling column with the theme's background color.
 */
package com.jalberen.android.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberen.android.ui.theme.AppTheme
import com.jalberen.android.ui.util.AppFlags

@Composable
fun PreviewContainer(
    modifier: Modifier = Modifier,
    setting: AppFlags.Setting = AppFlags.Setting(),
    visible: AppFlags.Visible = AppFlags.Visible(),
    content: @Composable () -> Unit
) {
    AppTheme(
        flags = AppFlags(setting = setting, visible = visible),
    ) {
        // The background color is read inside AppTheme's content, so it uses the colors that theme
        // provides.
        LazyColumn(
            modifier = modifier.background(MaterialTheme.colors.background),
        ) {
            // All content is one lazy item, so it scrolls as a single block.
            item { content() }
        }
    }
}
