package com.jalberen.android.prototype.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.prototype.util.ktx.openBrowseResource
import com.jalberen.android.prototype.util.ktx.openFeedResource
import com.jalberen.android.prototype.util.ktx.openPlaylist
import com.jalberen.android.ui.components.BrowseItemHeader
import com.jalberen.android.ui.components.BrowseListItem
import com.jalberen.android.ui.model.BrowsePlaylistUIModel
import com.jalberen.android.ui.model.BrowseResourceUIModel

/** Height of the background band as a share of the screen width. */
private const val BACKGROUND_RATIO = 0.5f

/** How much slower than the list the background moves while scrolled away. */
private const val BACKGROUND_PARALLAX = 0.5f

/**
 * The decorative band at the top of a browse page with a background: a full-width fade from the
 * primary colour into the page background. While the list scrolls it moves up at half the list's
 * speed and fades out, so the sections slide over it.
 */
@Composable
internal fun BrowseBackgroundItem(screenWidth: Float, listState: LazyListState) {
    val height = screenWidth * BACKGROUND_RATIO
    val heightPx = with(LocalDensity.current) { height.dp.toPx() }
    // Only the offset of the first item matters; once it has scrolled out the band is gone.
    val scrolled by remember(listState) {
        derivedStateOf {
            if (listState.firstVisibleItemIndex == 0) listState.firstVisibleItemScrollOffset.toFloat() else heightPx
        }
    }
    Box(
        modifier = Modifier
            .width(screenWidth.dp)
            .height(height.dp)
            .graphicsLayer {
                translationY = scrolled * BACKGROUND_PARALLAX
                alpha = if (heightPx > 0f) (1f - scrolled / heightPx).coerceIn(0f, 1f) else 1f
            }
            .background(
                Brush.verticalGradient(
                    listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
                )
            )
    )
}

/**
 * A tile linking to another browse page or to a feed: its image in the section's display mode
 * with the page's title below. A tap opens the page.
 */
@Composable
internal fun BrowseResourceItem(
    browsePadding: Float,
    model: BrowseResourceUIModel,
    ratioHeight: Float,
    browseComposeFragment: BrowseComposeFragment
) {
    val resource = model.resource
    Column(
        modifier = Modifier
            .padding(horizontal = browsePadding.dp)
            .fillMaxWidth()
            .clickable {
                when (model.type) {
                    BrowseItem.Type.Feed -> browseComposeFragment.openFeedResource(resource.id, resource.title)
                    else -> browseComposeFragment.openBrowseResource(resource.id, resource.title)
                }
            }
    ) {
        BrowseListItem(
            modifier = Modifier.height(ratioHeight.dp),
            displayMode = model.displayMode,
            image = resource.image,
            isPlaylist = false
        )
        if (resource.title.isNotBlank()) {
            Text(
                text = resource.title,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colors.onBackground,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * The heading of a single-playlist section: the playlist's name, tapping it opens the playlist.
 */
@Composable
internal fun BrowsePlaylistItem(model: BrowsePlaylistUIModel, browseComposeFragment: BrowseComposeFragment) {
    BrowseItemHeader(
        title = model.playlist.name,
        onTitleClick = { browseComposeFragment.openPlaylist(model.playlist.id) }
    )
}

/**
 * The tile of a single-playlist section: the playlist's image in the section's display mode,
 * marked as a playlist. A tap opens the playlist.
 */
@Composable
internal fun BrowsePlaylistItems(
    ratioHeight: Float,
    model: BrowsePlaylistUIModel,
    browsePadding: Float,
    browseComposeFragment: BrowseComposeFragment
) {
    BrowseListItem(
        modifier = Modifier
            .padding(horizontal = browsePadding.dp)
            .height(ratioHeight.dp)
            .clickable { browseComposeFragment.openPlaylist(model.playlist.id) },
        displayMode = model.displayMode,
        image = model.playlist.image,
        isPlaylist = true
    )
}
