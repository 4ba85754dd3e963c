/*
 * Draws a playlist's cover image, padded 16 dp on each side, filling the width at a 16:9 ratio and
 * cropped to fit. A scroll-driven layer transform built by PlaylistParallaxBlock is applied
 * through graphicsLayer, using the list state and two Ref holders passed in unchanged.
 */
package com.jalberen.android.prototype.playlistDetails

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.ui.atoms.AppImage
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are mutable boxes, so updates made through them stay visible to whoever created
 * and owns them.
 */
internal class PlaylistItemImage(
    private val playlist: BrowsePlaylist,
    private val scrolledY: Ref.FloatRef,
    private val listState: LazyListState,
    private val previousOffset: Ref.IntRef,
) {

    @Composable
    fun LazyItemScope.Content() {
        AppImage(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .aspectRatio(16 / 9f)
                .fillMaxWidth()
                // Transform driven by the list's scroll position
                .graphicsLayer(
                    PlaylistParallaxBlock(
                        scrolledY = scrolledY,
                        listState = listState,
                        previousOffset = previousOffset,
                    )
                ),
            url = playlist.image,
            contentScale = ContentScale.Crop,
        )
    }
}
