/*
 * Shows a sheet titled with the track's name that lists each of the track's tags in a lazy column.
 * A tag counts as followed when its slug appears among followedTags, and clicks and follow toggles
 * go straight to the callbacks.
 */
package com.jalberen.android.ui.layout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.ui.components.TagListItem

@Composable
fun TrackTagsSheet(
    track: Track,
    followedTags: List<Tag>,
    onClickTag: (Tag) -> Unit,
    onFollowTag: (Tag, Boolean) -> Unit,
    onClose: () -> Unit
) {
    SheetContent(
        modifier = Modifier.wrapContentHeight(),
        title = track.name,
        onClose = onClose
    ) {
        LazyColumn(Modifier) {
            // Slugs are the item keys, so each tag of a track needs a distinct slug, because
            // LazyColumn rejects duplicate keys.
            items(items = track.tags, key = { it.slug }) { tag ->
                TagListItem(
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                    tag = tag,
                    isFollowed = followedTags.map { it.slug }.contains(tag.slug),
                    onClickTag = onClickTag,
                    onFollowTag = onFollowTag
                )
            }
        }
    }
}
