package com.jalberen.android.ui.layout

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.BrowseItem

/**
 * Sizes a browse tile's image for its display mode: square tiles 1:1, tall tiles portrait 2:3,
 * banners 16:9, each with the width a browse row gives that mode (tall tiles are narrower, so
 * that they stay within the 170 dp of a tile row).
 */
fun Modifier.displayMode(displayMode: BrowseItem.DisplayMode): Modifier = when (displayMode) {
    BrowseItem.DisplayMode.Square -> width(150.dp).aspectRatio(1f)
    BrowseItem.DisplayMode.Tall -> width(112.dp).aspectRatio(2f / 3f)
    BrowseItem.DisplayMode.Banner -> width(300.dp).aspectRatio(16f / 9f)
}
