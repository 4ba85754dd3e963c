/*
 * Renders a fixed-height track row whose layout is driven by a TrackListItemCase. The case's size
 * sets the row height, and its showDescription, showActions and showMore switches add or drop
 * parts of the row. Clicks on the row, the actions and the more button all go to the
 * TrackActionsListener, while the image's play button goes to the optional onClickPlayButton. The
 * title colour comes from rules looked up from the model's player model, so it can change with
 * that model.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jalberen.android.ui.atoms.TrackActions
import com.jalberen.android.ui.atoms.TrackDuration
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIRes
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppStyle

/**
 * A track row of a list (favourites, search, remote tracks): square image, creator, title, the
 * description and actions where the [case] shows them, the length, and a "more" button for cases
 * with a menu. A tap on the row reports [TrackActionsListener.onClickTrack]; the image's play
 * button, shown when [onClickPlayButton] is given, calls it.
 */
@Composable
fun TrackListItem(
    modifier: Modifier = Modifier,
    data: TrackUIModel,
    onClickPlayButton: (() -> Unit)? = null,
    listener: TrackActionsListener,
    case: TrackListItemCase = TrackListItemCase.Standard,
) {
    val track = data.track
    Surface(color = Color.Transparent, contentColor = AppStyle.appColors.backdropMuted) {
        // height(case.size.dp) fixes the row height, and padding after clickable keeps the padded
        // area tappable; the 12 dp top and bottom padding come out of that fixed height.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(case.size.dp)
                .clickable { listener.onClickTrack(data) }
                .padding(start = 16.dp, end = 8.dp, top = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // fillMaxHeight with aspectRatio(1f) makes the image a square as tall as the padded
            // row, so its size follows case.size. The play button needs both a callback and the
            // theme flag, and the lambda handed to TrackImage is always non-null but does nothing
            // when onClickPlayButton is null.
            TrackImage(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                track = track,
                asset = data.asset ?: track.assets.firstOrNull(),
                showButton = onClickPlayButton != null && AppStyle.flags.visible.playButton,
                buttonPadding = PaddingValues(4.dp),
                buttonAlignment = Alignment.Center,
                playerModel = data.playerModel,
                onClickPlayButton = { onClickPlayButton?.invoke() },
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
            ) {
                if (AppStyle.flags.visible.trackCreator && track.creator.isNotBlank()) {
                    Text(
                        text = track.creator,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.caption,
                    )
                }
                // Clipped to one line so the text fits the fixed row height; the colour resource
                // is resolved on each recomposition from the rules for data.playerModel.
                Text(
                    text = track.name,
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = colorResource(getRules(data.playerModel).res(PlayerUIRes.TitleColor)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.subtitle2,
                )
                // Shown only when the case asks for it and the track has text, so a blank
                // description leaves no gap.
                if (case.showDescription && track.description.isNotBlank()) {
                    Text(
                        text = track.description,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.body2,
                    )
                }
                // The length takes weight(1f), so the inline actions sit at the trailing end;
                // showMore is passed as false here, and the row's own more button below depends on
                // case.showMore instead.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TrackDuration(
                        modifier = Modifier.weight(1f),
                        track = track,
                        isFinished = data.isFinished,
                        isPrimary = true,
                    )
                    if (case.showActions) {
                        TrackActions(data = data, listener = listener, showMore = false)
                    }
                }
            }
            // Centred vertically, unlike the top-aligned image and text, and a tap reports
            // onClickMore with the whole model.
            if (case.showMore) {
                IconButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    onClick = { listener.onClickMore(data) }
                ) {
                    MoreIcon()
                }
            }
        }
    }
}
