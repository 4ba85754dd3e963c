/*
 * Renders a compact, clickable track entry with Jetpack Compose in three stacked parts: a header
 * with the creator thumbnail, creator name and optional publish date; the track name; and a footer
 * with the primary asset's content-type icon and duration, followed by tag controls. Display
 * strings and resources come from the rules() objects of the track and its primary asset. The
 * click lambdas are not stored; each is wired to the element it belongs to. A preview function
 * renders the same composable with sample models.
 */
package com.jalberen.android.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.R
import com.jalberen.android.ui.layout.PreviewContainer
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.AssetRes
import com.jalberen.android.ui.rules.AssetStrings
import com.jalberen.android.ui.rules.TrackStrings
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.util.TrackUIModelPreviewProvider

/**
 * Slim track view showing the creator, name, content type, duration
 * and a horizontal list of tags.
 *
 * @param data track description view model.
 * @param onClickTrack on track item click action.
 * @param onClickTag on tags click action.
 * @param onClickMoreTags on more tags button click action.
 * @param modifier base modifier.
 */
@Composable
fun TrackSlim(
    data: TrackUIModel,
    onClickTrack: (Track) -> Unit,
    onClickTag: (Tag) -> Unit,
    onClickMoreTags: (Track) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The asset and its rules are computed once per recomposition. If primaryAsset() returns null,
    // rules is null and the whole type-and-duration block below is skipped.
    val track = data.track
    val asset = track.primaryAsset()
    val rules = asset?.rules()
    // The clickable modifier comes before padding, so the click area also covers the padded
    // margins. onClickTrack gets the track, not the UI model.
    Column(
        modifier = modifier
            .clickable { onClickTrack(data.track) }
            .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 6.dp)
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Coil loads the creator thumbnail asynchronously from the value that the track rules
            // return for CreatorThumbnail, with a crossfade when it arrives. Its null
            // contentDescription makes it decorative for accessibility.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(track.rules().text(TrackStrings.CreatorThumbnail))
                        .crossfade(true)
                        .build()
                ),
                modifier = Modifier
                    .size(16.dp)
                    .clip(RoundedCornerShape(2.dp)),
                contentDescription = null,
                colorFilter = null,
            )
            Spacer(Modifier.width(4.dp))
            // weight(1f) gives the creator name all remaining width in the header. A long name is
            // cut to one ellipsized line, so the publish date after it stays visible.
            Text(
                track.creator,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = AppStyle.appColors.backdropMuted,
                style = MaterialTheme.typography.caption
            )
            Spacer(Modifier.width(4.dp))
            // The publish date is drawn only when the visible.publishDate flag is set. Otherwise
            // the header ends after the trailing spacer.
            if (AppStyle.flags.visible.publishDate) {
                Text(
                    track.rules().text(TrackStrings.CreatedOn(true)),
                    style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onBackground)
                )
            }
        }

        // Small space
        Spacer(modifier = Modifier.height(12.dp))

        // Name section
        Text(
            track.name,
            color = AppStyle.appColors.onBackdrop,
            style = MaterialTheme.typography.subtitle2
        )

        // Small space
        Spacer(modifier = Modifier.height(4.dp))

        // Type and duration section
        Row(verticalAlignment = Alignment.CenterVertically) {
            // When the track has no primary asset, neither the icon nor the duration is drawn. The
            // weighted spacer is also absent, so the tags start at the left edge instead of being
            // pushed to the right.
            rules?.also { assetRules ->
                Icon(
                    painter = painterResource(assetRules.res(AssetRes.ContentTypeIcon)),
                    modifier = Modifier.size(16.dp),
                    tint = AppStyle.appColors.backdropMuted,
                    contentDescription = null
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    assetRules.text(AssetStrings.Duration(false)),
                    Modifier.height(16.dp),
                    color = AppStyle.appColors.backdropMuted,
                    style = MaterialTheme.typography.caption
                )
                // This weighted spacer absorbs the free width, which pushes the tags row to the
                // end of the footer.
                Spacer(Modifier.weight(1f))
            }

            // Tags section: first tag and a "more" button
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Only the first two indices produce output. Index 0 draws the first tag, and
                // index 1 draws a single "more" button however many tags follow. With 5 tags you
                // see one tag and one button; with 1 tag, just that tag; with none, an empty row.
                track.tags.forEachIndexed { index, tag ->
                    when (index) {
                        0 -> TagItem(tag, onClickTag)
                        1 -> {
                            // The button is a fixed 32dp box on the secondary color. A click hands
                            // the whole track to onClickMoreTags, not the hidden tags.
                            Box(
                                modifier = Modifier
                                    .size(32.dp)
                                    .background(
                                        color = MaterialTheme.colors.secondary,
                                        shape = MaterialTheme.shapes.small,
                                    )
                                    .clickable { onClickMoreTags(track) }
                            ) {
                                // The 24dp more icon is centered in the box and tinted with
                                // onSecondary so it contrasts with the box background.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_more_horiz),
                                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSecondary),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(24.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview tool calls this function once for each model that TrackUIModelPreviewProvider
 * supplies. The click handlers are no-ops, so interactions do nothing here.
 */
@Preview
@Composable
fun TrackSlimPreview(
    @PreviewParameter(TrackUIModelPreviewProvider::class)
    trackUIModel: TrackUIModel,
) {
    PreviewContainer {
        TrackSlim(
            trackUIModel,
            onClickTrack = {},
            onClickTag = {},
            onClickMoreTags = {}
        )
    }
}
