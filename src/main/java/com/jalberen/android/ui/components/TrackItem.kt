/*
 * Composes a followed-track row from a TrackUIModel. The image gets the model's asset or, failing
 * that, the track's first asset, and the text column shows creator, date, title and length. The
 * only callbacks are the row tap and the tags button. The date text comes from the track's rules,
 * and either the date or the creator may be dropped, so the meta line adapts to what is present.
 * The transparent Surface lets the row's texts inherit the muted backdrop content colour.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.R
import com.jalberen.android.ui.atoms.TrackDuration
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle

/**
 * A row of the followed-tracks list: image, creator and date, title, content type and length.
 * A tap on the row calls [onClick]; the tags button (shown when the track has tags) calls
 * [onTagsClick].
 */
@Composable
fun TrackItem(
    data: TrackUIModel,
    onClick: () -> Unit,
    onTagsClick: () -> Unit,
) {
    val track = data.track
    val rules = track.rules()
    Surface(color = Color.Transparent, contentColor = AppStyle.appColors.backdropMuted) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // showButton is false, so the image carries no play control here and taps are handled
            // by the row alone.
            TrackImage(
                modifier = Modifier.size(72.dp),
                track = track,
                asset = data.asset ?: track.assets.firstOrNull(),
                showButton = false,
                playerModel = data.playerModel,
            )
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // An empty string while the publishDate flag is off, so the filter below drops it
                // like any blank value.
                val date = if (AppStyle.flags.visible.publishDate) rules.text(TrackStrings.CreatedOn(true)) else ""
                // Blank parts are removed before joining, so the separator appears only between
                // two real values: creator "A" with date "B" gives "A • B", the creator alone
                // gives "A", and neither gives an empty string that is skipped below.
                val meta = listOf(track.creator, date).filter { it.isNotBlank() }.joinToString(" • ")
                if (meta.isNotEmpty()) {
                    Text(
                        text = meta,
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
                TrackDuration(track = track, isFinished = data.isFinished, isPrimary = true)
            }
            // The tags button appears only for a track with at least one tag, so onTagsClick is
            // never called for an untagged track.
            if (track.tags.isNotEmpty()) {
                IconButton(onClick = onTagsClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_more_horiz_24),
                        contentDescription = stringResource(R.string.ui_action_tags),
                    )
                }
            }
        }
    }
}
