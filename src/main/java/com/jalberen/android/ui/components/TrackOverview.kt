/*
 * Renders a track's details as a vertical stack of headed sections: the description with tappable
 * links, one section per creator, publisher or imprint extra, and the tags in a wrapping row.
 * Links in the description open through the platform URI handler. Extra URIs and tags are handed
 * to the caller's callbacks instead. Sections always appear in this order, and any section with no
 * data is left out.
 */
package com.jalberen.android.ui.components

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.ExtraDataType
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.R
import com.jalberen.android.ui.util.buildAnnotatedStringWithLinks

/**
 * FlowRow is an experimental layout API, so this opt-in is needed for the tag section to compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TrackOverview(
    track: Track,
    onClickTag: (Tag) -> Unit,
    onClickUri: (Uri) -> Unit
) {
    // The handler is read here during composition because the click lambda below is not composable
    // and cannot read a CompositionLocal itself.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty description drops the whole section, heading included.
        if (track.description.isNotEmpty()) {
            TrackOverviewSection(text = stringResource(R.string.trackdetails_heading_description)) {
                val txt = buildAnnotatedStringWithLinks(
                    track.description,
                    MaterialTheme.typography.body2.toSpanStyle()
                )
                // The clicked character offset is used as both start and end, so only annotations
                // covering that character are returned. If several overlap, only the first is
                // opened, and a click on plain text does nothing.
                ClickableText(
                    text = txt,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.onBackground),
                    onClick = { offset ->
                        // Opens the link annotated at the clicked position, if any
                        txt.getStringAnnotations(start = offset, end = offset)
                            .firstOrNull()
                            ?.let { uriHandler.openUri(it.item) }
                    }
                )
            }
        }
        // Each extra yields at most one section, in list order. Two extras of the same type give
        // two sections with the same heading.
        track.extras.forEach { extra ->
            val title = when (extra.type) {
                ExtraDataType.CREATOR -> R.string.trackdetails_heading_creators
                ExtraDataType.PUBLISHER -> R.string.trackdetails_heading_publishers
                ExtraDataType.IMPRINT -> R.string.trackdetails_heading_imprints
                else -> null
            }
            // A blank uri becomes null rather than being parsed. For example, uri "" leaves the
            // section not clickable and shows no arrow.
            val uriString = extra.uri.takeIf { it.isNotEmpty() }
            val uri = uriString?.let(Uri::parse)
            // Types other than the three mapped above give a null title and render nothing. Their
            // uri is still parsed.
            title?.let {
                TrackOverviewSection(
                    modifier = Modifier
                        .clickable(
                            enabled = uri != null,
                            onClick = { uri?.let(onClickUri) }
                        ),
                    text = stringResource(title)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Weight 1f gives the text all width left over after the arrow, which
                        // keeps the arrow at the row's end.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = extra.value,
                            style = MaterialTheme.typography.body2
                        )
                        if (uri != null) {
                            Column(
                                modifier = Modifier.fillMaxHeight(),
                                verticalArrangement = Arrangement.Bottom
                            ) {
                                // A null content description makes accessibility services skip the
                                // icon.
                                Icon(
                                    painter = painterResource(R.drawable.ic_right_arrow),
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
            }
        }
        // With no tags, neither the heading nor the row is shown.
        if (track.tags.isNotEmpty()) {
            TrackOverviewSection(text = stringResource(R.string.trackdetails_heading_tags)) {
                // Tags wrap onto new lines, and each line is centred. The 4.dp padding on every
                // tag puts 8.dp between neighbours.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.Top
                ) {
                    track.tags.forEach { tag ->
                        TagItem(
                            tag,
                            onClickTag,
                            Modifier.padding(4.dp)
                        )
                    }
                }
            }
        }
    }
}
