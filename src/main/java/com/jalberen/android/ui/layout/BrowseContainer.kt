package com.jalberen.android.ui.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The frame of a browse tile: the [image] slot on top and the [texts] slot under it.
 */
@Composable
fun BrowseContainer(
    modifier: Modifier = Modifier,
    image: @Composable () -> Unit,
    texts: @Composable () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        image()
        texts()
    }
}
