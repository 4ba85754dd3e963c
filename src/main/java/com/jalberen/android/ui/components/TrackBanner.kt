/*
 * Renders a track as a vertical card with an optional header, a 16:9 banner image, the title, an
 * optional description, and a bottom row holding the duration and the actions. Whether the header
 * and description appear depends on the track's own rules. Whether the header's creator image,
 * publish date and creator name appear depends on the global AppStyle visibility flags. A tap on
 * the card passes the whole TrackUIModel to onClickTrack, the play button calls onClickPlayButton,
 * and the action row reports to listener. The two previews render the header and the full banner
 * inside PreviewContainer.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.atoms.TrackActions
import com.jalberen.android.ui.atoms.TrackDuration
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.TrackBool
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.AppFlags
import com.jalberen.android.ui.util.TrackUIModelPreviewProvider

/**
 * The default for showPlayButton is read from AppStyle flags when the call is made. The caller
 * must supply a model whose track has a non-null banner, because the image call below asserts it
 * with !! and throws NullPointerException otherwise.
 */
@Composable
fun TrackBanner(
    modifier: Modifier = Modifier,
    data: TrackUIModel,
    showPlayButton: Boolean = AppStyle.flags.visible.playButton,
    showLock: Boolean = false,
    onClickTrack: (TrackUIModel) -> Unit = {},
    onClickPlayButton: () -> Unit = {},
    listener: TrackActionsListener
) {
    val track = data.track
    // The transparent surface lets the parent background show through, while contentColor becomes
    // the default colour for any child Text that sets no colour, such as the description; the
    // title overrides it.
    Surface(color = Color.Transparent, contentColor = AppStyle.appColors.backdropMuted) {
        // clickable comes before the padding modifiers, so the touch target includes the 20dp side
        // and 8dp vertical padding, not only the content.
        Column(
            modifier = modifier
                .clickable { onClickTrack(data) }
                .padding(horizontal = 20.dp)
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is shown or hidden per track, based on its rules, independently of the
            // global visibility flags that control the header's inner parts.
            if (track.rules().bool(TrackBool.ShowHeader)) {
                TrackBannerHeader(track = track)
            }

            // The aspectRatio ties height to the full width. For example, a 320dp-wide column
            // gives a 180dp-tall image (320 × 9 / 16).
            TrackImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f),
                track = data.track,
                imageUrl = data.track.banner!!,
                showButton = showPlayButton,
                playerModel = data.playerModel,
                onClickPlayButton = onClickPlayButton,
                showLock = showLock
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = track.name,
                color = MaterialTheme.colors.onBackground,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1
            )
            // Long descriptions are cut at three lines and end with an ellipsis, so the card's
            // height stays bounded.
            if (track.rules().bool(TrackBool.ShowDescription)) {
                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = track.description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.body2,
                )
            }
            // SpaceBetween places the duration at the start and the actions at the end, whatever
            // their widths.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TrackDuration(Modifier.wrapContentWidth(), track, data.isFinished)
                TrackActions(data = data, listener = listener)
            }
        }
    }
}

/**
 * The header is a fixed 60dp row. The bottom padding is applied after the height, so the children
 * get 52dp of height.
 */
@Composable
internal fun TrackBannerHeader(
    modifier: Modifier = Modifier,
    track: Track
) {
    Surface(color = Color.Transparent, contentColor = AppStyle.appColors.backdropMuted) {
        Row(
            modifier = modifier
                .height(60.dp)
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (AppStyle.flags.visible.feedCreatorImage) {
                // fillMaxHeight with a 1:1 ratio makes this a 52dp × 52dp square. The 4dp padding
                // comes after the ratio, so the image content gets 44dp × 44dp.
                Surface(
                    modifier = Modifier
                        .clipToBounds()
                        .fillMaxHeight()
                        .aspectRatio(ratio = 1f)
                        .padding(4.dp),
                    shape = MaterialTheme.shapes.medium,
                    elevation = 2.dp
                ) {
                    TrackBannerCreatorImage(track)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The date text comes from the track's rules rather than from a raw field, so its
                // formatting follows those rules.
                if (AppStyle.flags.visible.publishDate) {
                    Text(
                        text = track.rules().text(TrackStrings.CreatedOn()),
                        style = MaterialTheme.typography.caption
                    )
                }
                if (AppStyle.flags.visible.feedCreator) {
                    Text(
                        text = track.creator,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }
}

/**
 * The AppFlags.Visible arguments are positional, so any change to that constructor's parameter
 * order silently changes what this preview shows.
 */
@Preview
@Composable
fun TrackBannerHeaderPreview() {
    PreviewContainer(
        visible = AppFlags.Visible(
            false, false, false, true, false, false, false, false, true, true, true
        )
    ) {
        SampleTrackBannerHeader()
    }
}

/**
 * The provider yields one preview for each sample model. Every sample must carry a non-null
 * banner, or TrackBanner throws during rendering.
 */
@Preview
@Composable
fun TrackBannerPreview(
    @PreviewParameter(TrackUIModelPreviewProvider::class) trackUIModel: TrackUIModel
) {
    PreviewContainer(
        visible = AppFlags.Visible(
            false, false, false, true, false, false, false, false, true, true, true, false,
            false, false, false, false
        ),
    ) {
        TrackBanner(
            data = trackUIModel,
            showPlayButton = true,
            listener = TrackUIModelPreviewProvider.actionsListener
        )
    }
}
