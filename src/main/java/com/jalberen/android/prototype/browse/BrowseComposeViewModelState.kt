/*
 * Turns a list of browse items plus the user's history, favorites and player info into one screen
 * state for the browse view model. Each item becomes exactly one UI model, in input order, picked
 * by the item's type. The Tracks branch also writes each playlist's assets into the view model's
 * playlistMap, and the History branch loads tracks and assets through contentRepository.
 */
package com.jalberen.android.prototype.browse

import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.BrowseAssetUIModel
import com.jalberen.android.ui.model.BrowsePlaylistUIModel
import com.jalberen.android.ui.model.BrowsePlaylistsUIModel
import com.jalberen.android.ui.model.BrowseResourceUIModel
import com.jalberen.android.ui.model.BrowseTrackUIModel
import com.jalberen.android.ui.model.BrowseUIModel
import com.jalberen.android.ui.model.TrackUIModel
import splitties.init.appCtx

internal suspend fun BrowseComposeViewModel.buildBrowseState(
    pair: Pair<List<BrowseItem>, Long>,
    historyItems: List<HistoryItem>, 
    favoriteItems: List<FavoriteItem>,
    info: PlayerInfo
): BrowseComposeViewModel.State {
    val browseItems = pair.first
    
    // Loading is returned only while loading with no items yet; if items are present during
    // loading, they are mapped and shown.
    if (isLoading && browseItems.isEmpty()) {
        return BrowseComposeViewModel.State.Loading
    }
    
    val uiModelItems = mutableListOf<BrowseUIModel>()
    
    for (browseItem in browseItems) {
        val uiModel = when (browseItem.type) {
            BrowseItem.Type.Playlist -> {
                // checkNotNull throws IllegalStateException if the item has no playlist, which
                // aborts building the whole state.
                val playlist = checkNotNull(browseItem.playlist)
                BrowsePlaylistUIModel(playlist, browseItem.displayMode)
            }
            
            BrowseItem.Type.Tracks -> {
                val playlist = checkNotNull(browseItem.playlist)
                // All assets of all tracks are flattened into one list under the playlist id,
                // replacing any earlier entry for that id.
                playlistMap[playlist.id] = playlist.tracks.flatMap { it.assets }
                BrowseTrackUIModel(
                    playlistId = playlist.id,
                    title = playlist.name,
                    tracks = playlist.tracks.map {
                        val primaryAsset = it.primaryAsset()
                        TrackUIModel(
                            track = it,
                            asset = primaryAsset,
                            isFavorite = favoriteItems.any { entry -> entry.trackId.toString() == it.id },
                            hasHistory = historyItems.any { entry -> entry.trackId.toString() == it.id },
                            playerModel = info.toUIModel(primaryAsset?.id ?: -1L)
                        )
                    },
                    displayMode = browseItem.displayMode
                )
            }
            
            BrowseItem.Type.History -> {
                // Unfinished history entries whose track or asset can't be loaded are skipped
                val assets = historyItems.filterNot { it.isFinished }.mapNotNull { historyItem ->
                    val track = contentRepository.getTrack(historyItem.trackId.toString())
                        ?: return@mapNotNull null
                    // The track and the asset are fetched one after the other, so each kept
                    // history entry costs two repository calls.
                    val asset = contentRepository.getAsset(historyItem.assetId.toString())
                        ?: return@mapNotNull null
                    AssetUIModel(
                        asset = asset,
                        track = track,
                        history = historyItems.firstOrNull { it.assetId == asset.id },
                        playerData = info.toUIModel(asset.id)
                    )
                }
                // The carousel is still emitted when no history entries survive, with an empty
                // asset list.
                BrowseAssetUIModel(
                    title = appCtx.resources.getString(R.string.li_history_carousel__title_value),
                    assets = assets,
                    type = browseItem.type,
                    displayMode = browseItem.displayMode
                )
            }
            
            BrowseItem.Type.Browse -> {
                val browse = checkNotNull(browseItem.browse)
                BrowseResourceUIModel(
                    type = browseItem.type,
                    resource = browse,
                    displayMode = browseItem.displayMode
                )
            }
            
            BrowseItem.Type.Feed -> {
                val feed = checkNotNull(browseItem.feed)
                BrowseResourceUIModel(
                    type = browseItem.type,
                    resource = feed,
                    displayMode = browseItem.displayMode
                )
            }
            
            BrowseItem.Type.Playlists -> {
                BrowsePlaylistsUIModel(
                    playlists = browseItem.playlists,
                    displayMode = browseItem.displayMode
                )
            }
        }
        uiModelItems += uiModel
    }
    
    // Empty results only when there are no browse items and loading has finished, because each
    // item adds exactly one model.
    return if (uiModelItems.isEmpty()) {
        BrowseComposeViewModel.State.Empty
    } else {
        BrowseComposeViewModel.State.Content(uiModelItems)
    }
}
