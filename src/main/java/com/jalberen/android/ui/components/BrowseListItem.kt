/*
 * Draws a browse tile as a Box sized by the displayMode modifier extension and filled edge to edge
 * by the image, with an optional badge over the bottom-end corner. It registers no click of its
 * own. Whatever clickable the caller adds to modifier therefore covers the whole tile.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.AppImage
import com.jalberen.android.ui.layout.displayMode
import com.jalberen.android.ui.theme.AppStyle

/**
 * An image tile of a browse row (a playlist), shaped by [displayMode]; a playlist badge marks
 * playlists. Clicks come with the caller's modifier.
 */
@Composable
fun BrowseListItem(
    modifier: Modifier = Modifier,
    displayMode: BrowseItem.DisplayMode,
    image: String?,
    isPlaylist: Boolean = false,
) {
    // The caller's modifier comes first and displayMode is appended after it, so the display
    // mode's sizing follows any modifiers passed in.
    Box(modifier = modifier.displayMode(displayMode)) {
        AppImage(modifier = Modifier.fillMaxSize(), url = image)
        if (isPlaylist) {
            // The padding before the background insets the badge from the corner, and the padding
            // after it insets the glyph inside the 28 dp circle, leaving 28 - 2 × 4 = 20 dp for
            // the icon.
            Icon(
                imageVector = Icons.Filled.List,
                contentDescription = stringResource(R.string.ui_playlist_badge),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(8.dp)
                    .size(28.dp)
                    .background(AppStyle.appColors.backdrop.copy(alpha = 0.8f), CircleShape)
                    .padding(4.dp),
                tint = AppStyle.appColors.onBackdrop,
            )
        }
    }
}
