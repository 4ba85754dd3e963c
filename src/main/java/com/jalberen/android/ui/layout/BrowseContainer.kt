package com.jalberen.android.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/**
 * The frame of a browse tile: the [image] slot on top and the [texts] slot under it. The tile
 * takes the image's width, and the texts are laid out at that width (a horizontal list gives its
 * items no width of their own).
 */
@Composable
fun BrowseContainer(
    modifier: Modifier = Modifier,
    image: @Composable () -> Unit,
    texts: @Composable () -> Unit,
) {
    Layout(contents = listOf(image, texts), modifier = modifier) { (images, textBlocks), constraints ->
        val top = images.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val width = top.maxOfOrNull { it.width } ?: constraints.minWidth
        val imageHeight = top.sumOf { it.height }
        val textHeight = if (constraints.hasBoundedHeight) (constraints.maxHeight - imageHeight).coerceAtLeast(0)
            else Constraints.Infinity
        val bottom = textBlocks.map { it.measure(Constraints(maxWidth = width, minWidth = width, maxHeight = textHeight)) }
        layout(constraints.constrainWidth(width), constraints.constrainHeight(imageHeight + bottom.sumOf { it.height })) {
            var y = 0
            (top + bottom).forEach { it.placeRelative(0, y); y += it.height }
        }
    }
}
