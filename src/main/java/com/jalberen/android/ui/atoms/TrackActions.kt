/*
 * Lays out up to four IconButtons in a Row, each passing the track, or its whole TrackUIModel, to
 * the matching TrackActionsListener method. The star, share and more buttons can each be switched
 * per call through parameters that default to AppStyle visibility flags. The info button reads its
 * flag directly and has no parameter. The more button keeps its own menu-open state, and the
 * dropdown can open only when onRemovedFromPlaylist is non-null.
 */
package com.jalberen.android.ui.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalberen.android.ui.R
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.theme.AppStyle

/**
 * The action icons of a track: favourite star (filled while the track is a favourite), share,
 * info (when the info button is switched on) and more. With [onRemovedFromPlaylist] given, "more"
 * opens a menu that also offers removing the track from its playlist; the callback runs once the
 * listener has removed it. Without it, "more" goes straight to [TrackActionsListener.onClickMore].
 */
@Composable
fun TrackActions(
    modifier: Modifier = Modifier,
    data: TrackUIModel,
    listener: TrackActionsListener,
    showStar: Boolean = AppStyle.flags.visible.favoriteButton,
    showShare: Boolean = AppStyle.flags.visible.shareButton,
    showMore: Boolean = AppStyle.flags.visible.moreButton,
    onRemovedFromPlaylist: (() -> Unit)? = null,
) {
    // Star, share and info receive the bare track; more and remove-from-playlist receive the whole
    // TrackUIModel.
    val track = data.track
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (showStar) {
            IconButton(onClick = { listener.onToggleFavorite(track) }) {
                // Only the tint shows the favourite state: primary while the track is a favourite,
                // backdropMuted otherwise, always with the same filled star.
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = stringResource(R.string.ui_action_favorite),
                    tint = if (data.isFavorite) AppStyle.appColors.primary else AppStyle.appColors.backdropMuted,
                )
            }
        }
        if (showShare) {
            IconButton(onClick = { listener.onClickShare(track) }) {
                Icon(Icons.Filled.Share, contentDescription = stringResource(R.string.ui_action_share))
            }
        }
        // Visibility follows only the global flag, so a caller cannot hide info for a single row
        // the way it can hide the other buttons.
        if (AppStyle.flags.visible.infoButton) {
            IconButton(onClick = { listener.onClickInfo(track) }) {
                Icon(Icons.Filled.Info, contentDescription = stringResource(R.string.ui_action_info))
            }
        }
        if (showMore) {
            // The state is remembered inside the showMore branch, so it lasts across
            // recompositions but resets to closed whenever showMore turns false and back.
            var menuOpen by remember { mutableStateOf(false) }
            Box {
                // The branch is chosen when the button is clicked: with no removal callback,
                // menuOpen is never set, so the menu stays closed.
                IconButton(onClick = {
                    if (onRemovedFromPlaylist == null) listener.onClickMore(data) else menuOpen = true
                }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.ui_action_more))
                }
                // Wrapping it in the Box with the button anchors the dropdown at the more icon.
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    // This item gives the same result as the direct path, so "more" keeps working
                    // when the menu is shown.
                    DropdownMenuItem(onClick = {
                        menuOpen = false
                        listener.onClickMore(data)
                    }) {
                        Text(stringResource(R.string.ui_action_more))
                    }
                    // The menu closes before the listener runs. onRemovedFromPlaylist fires only
                    // when onRemoveFromPlaylist returns true; a false return leaves the caller's
                    // callback uncalled.
                    DropdownMenuItem(onClick = {
                        menuOpen = false
                        if (listener.onRemoveFromPlaylist(data)) onRemovedFromPlaylist?.invoke()
                    }) {
                        Text(stringResource(R.string.ui_action_remove_from_playlist))
                    }
                }
            }
        }
    }
}
