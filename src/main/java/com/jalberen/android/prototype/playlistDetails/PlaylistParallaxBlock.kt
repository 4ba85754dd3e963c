package com.jalberen.android.prototype.playlistDetails

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Ref

/**
 * Moves the header image down at half the scroll speed while it is the first visible item, so it
 * scrolls away slower than the list (parallax). The scroll distance is accumulated in [scrolledY]
 * from the change of the first item's offset since the last frame ([previousOffset]).
 */
internal fun PlaylistParallaxBlock(
    scrolledY: Ref.FloatRef,
    listState: LazyListState,
    previousOffset: Ref.IntRef,
): GraphicsLayerScope.() -> Unit = {
    if (listState.firstVisibleItemIndex == 0) {
        val offset = listState.firstVisibleItemScrollOffset
        scrolledY.element += offset - previousOffset.element
        translationY = scrolledY.element * PARALLAX_FACTOR
        previousOffset.element = offset
    }
}

private const val PARALLAX_FACTOR = 0.5f
