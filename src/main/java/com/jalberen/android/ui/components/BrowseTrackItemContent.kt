/*
 * Lays out the caption under browse tiles, for tracks here and for assets through the shared
 * BrowseItemText. BrowseTrackItemContent supplies only the details slot, a length line, while
 * BrowseItemText owns the creator, the title and the info button. Each caller builds its own info
 * click, so tracks report the track and assets report their model. Whether the creator shows
 * depends on a theme flag as well as on the data.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.TrackDuration
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.theme.AppStyle

/**
 * The text block under a browse track tile: creator, title and length, with an info button that
 * reports [TrackActionsListener.onClickInfo] when [showInfo].
 */
@Composable
fun BrowseTrackItemContent(
    track: Track,
    modifier: Modifier = Modifier,
    model: TrackUIModel,
    showInfo: Boolean,
    listener: TrackActionsListener,
) = BrowseItemText(track, modifier, showInfo, onClickInfo = { listener.onClickInfo(track) }) {
    // isPrimary = true makes TrackDuration prefer the track's primary asset and fall back to its
    // first asset; a track with no assets gets no length line.
    TrackDuration(track = track, isFinished = model.isFinished, isPrimary = true)
}

/**
 * The text under a browse tile: creator, title, then [details]; an info button on the right when
 * [showInfo].
 */
@Composable
internal fun BrowseItemText(
    track: Track,
    modifier: Modifier,
    showInfo: Boolean,
    onClickInfo: () -> Unit,
    details: @Composable ColumnScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column all the width the info button leaves, so long titles
        // ellipsize instead of pushing the button out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The line needs both the theme flag and a non-blank creator; otherwise it is omitted,
            // so no empty caption adds spacing.
            if (AppStyle.flags.visible.trackCreator && track.creator.isNotBlank()) {
                Text(
                    text = track.creator,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.caption,
                )
            }
            Text(
                text = track.name,
                color = MaterialTheme.colors.onBackground,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle2,
            )
            // The details slot runs in the same ColumnScope, so its lines share the 2 dp spacing
            // with the creator and the title.
            details()
        }
        if (showInfo) {
            IconButton(modifier = Modifier.size(32.dp), onClick = onClickInfo) {
                Icon(
                    Icons.Filled.Info,
                    contentDescription = stringResource(R.string.ui_action_info),
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}
