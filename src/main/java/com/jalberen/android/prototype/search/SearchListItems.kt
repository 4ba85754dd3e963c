/*
 * Row content for the search results list: the state rows (initial, loading, no results), the
 * section headings, the track and playlist rows, and the tag chips, plus the keys the list gives
 * track and playlist rows. Each row takes the SearchComposeFragment so that a tap goes back to it:
 * a track plays, a playlist opens, or a tag's details show. Text comes from string resources, and
 * muted colours come from AppStyle.
 */
package com.jalberen.android.prototype.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.util.ktx.openPlaylist
import com.jalberen.android.ui.atoms.AppImage
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.components.TagItem
import com.jalberen.android.ui.components.TextHeader
import com.jalberen.android.ui.components.TrackListItem
import com.jalberen.android.ui.components.TrackListItemCase
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.theme.AppStyle

/**
 * A search of three or more characters that found nothing: the "no results" heading over the
 * query that was searched.
 */
@Composable
internal fun EmptyContentItem(query: MutableState<String>) {
    // The horizontal padding keeps a long query from reaching the screen edges, and the 8 dp
    // spacing separates the heading from the query line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.search_empty_heading_nomatch),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h6
        )
        // The query is wrapped in typographic double quotes. It reads query.value, so the text
        // follows the current state on recomposition; a query of jazz is shown as “jazz”.
        Text(
            text = "\u201C${query.value}\u201D",
            textAlign = TextAlign.Center,
            color = AppStyle.appColors.backdropMuted,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Nothing searched yet: the invitation to type.
 */
@Composable
internal fun LazyItemScope.InitialContentItem() {
    // Runs the shared lambda held in SearchComposables, passing this item scope as its receiver.
    SearchComposables.searchStartItem(this)
}

/**
 * A search running: the progress indicator, centred under the search bar.
 */
@Composable
internal fun LoadingContentItem(columnScope: ColumnScope) {
    // align is a ColumnScope modifier, so the caller must pass the scope of the column this view
    // sits in, and with brings that scope into reach.
    with(columnScope) {
        LoadingView(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 48.dp)
                .size(48.dp)
        )
    }
}

/**
 * The three headings read their titles through the fragment's getString, which needs the fragment
 * to be attached to a context while they compose.
 */
@Composable
internal fun TracksHeaderItem(f: SearchComposeFragment) = SectionHeader(f.getString(R.string.generic_content_type_tracks))

@Composable
internal fun PlaylistsHeaderItem(f: SearchComposeFragment) = SectionHeader(f.getString(R.string.generic_content_type_playlists))

@Composable
internal fun TagsHeaderItem(f: SearchComposeFragment) = SectionHeader(f.getString(R.string.generic_content_type_tags))

/**
 * One horizontal padding serves all three headings, so they line up with the 16 dp inset of the
 * track and playlist rows.
 */
@Composable
private fun SectionHeader(title: String) = TextHeader(modifier = Modifier.padding(horizontal = 16.dp), title = title)

/**
 * List key of a track row; the prefix keeps it apart from playlist keys with the same id.
 */
internal fun trackItemKey(model: TrackUIModel): Any = "track_${model.track.id}"

/**
 * List key of a playlist row.
 */
internal fun playlistItemKey(p: BrowsePlaylist): Any = "playlist_${p.id}"

/**
 * A track found: its row reports taps, info, share and favourite to [listener].
 */
@Composable
internal fun TrackItemContent(item: TrackUIModel, f: SearchComposeFragment, listener: SearchTrackListener) {
    // The play button goes to the fragment's playPlaylist with this row's track. The row's other
    // actions go to listener.
    TrackListItem(
        modifier = Modifier.padding(horizontal = 16.dp),
        data = item,
        onClickPlayButton = { f.playPlaylist(item.track) },
        listener = listener,
        case = TrackListItemCase.Search
    )
}

/**
 * A playlist found: its image, name and number of tracks; a tap opens the playlist.
 */
@Composable
internal fun PlaylistItemContent(item: BrowsePlaylist, f: SearchComposeFragment) {
    // clickable comes before padding in the chain, so the tap area includes the padding around the
    // image and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { f.openPlaylist(item.id) }
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppImage(modifier = Modifier.size(64.dp), url = item.image)
        // weight(1f) gives the text column the width left after the 64 dp image and the 12 dp gap,
        // so a long name wraps to two lines and is cut off with an ellipsis instead of widening
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.name,
                color = MaterialTheme.colors.onBackground,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.subtitle1
            )
            // A playlist with no tracks shows no count line at all, rather than a count of zero.
            if (item.tracks.isNotEmpty()) {
                // The track count fills the format resource's argument; a playlist of 12 tracks
                // passes 12.
                Text(
                    text = stringResource(R.string.generic_format_tracks, item.tracks.size),
                    color = AppStyle.appColors.backdropMuted,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

/**
 * The tags found, as chips that wrap onto further lines; a tap opens the tag's page.
 */
@Composable
internal fun TagsContentItem(viewState: SearchComposeViewModel.State.Content, f: SearchComposeFragment) {
    // The 8 dp spacing applies both between chips on a line and between wrapped lines.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        mainAxisSpacing = 8.dp,
        crossAxisSpacing = 8.dp
    ) {
        // A tag tap goes to the fragment's tagsViewModel, not to the search view model. Chips
        // appear in the order of the model's tag list.
        viewState.model.tags.forEach { tag ->
            TagItem(
                tag = tag,
                onClickTag = {
                    f.tagsViewModel.showDetails(it)
                }
            )
        }
    }
}
