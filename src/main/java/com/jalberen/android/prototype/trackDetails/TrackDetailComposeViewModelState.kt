/*
 * Builds the Content state of the track detail screen from a track, its history, favorites, rating
 * and player info. It first stores the track's assets on the view model. The primary asset then
 * drives the header model's finished flag and player info, and each secondary asset becomes a row
 * paired with its history item and player info.
 */
package com.jalberen.android.prototype.trackDetails

import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.model.RatingItem
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.shared.ktx.secondaryAssets
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel

fun TrackDetailComposeViewModel.buildContent(
    track: Track,
    historyItems: List<HistoryItem>,
    favorites: List<FavoriteItem>,
    rating: RatingItem,
    playerInfo: PlayerInfo,
): TrackDetailComposeViewModel.State.Content {
    // Writes the view model's own assets property, which is shared state; the local assets
    // declared below shadows it only after its declaration.
    assets = track.assets

    // track is favorite if its track related to any favorite
    val favorite = favorites.any { it.trackId == track.id.toLong() }

    // May be null, in which case finished stays false.
    val primaryAsset = track.primaryAsset()

    // track is finished if its primary asset is finished
    val finished = primaryAsset?.let { asset ->
        historyItems.firstOrNull { it.assetId == asset.id }?.isFinished
    } ?: false

    // Without a primary asset, info falls back to a PlayerUIModel of a default PlayerInfo. For
    // playlists, with asset ids 1 and 2 and finished history for assets 2 and 5, the result is
    // ["2"].
    val trackUIModel = TrackUIModel(
        track = track,
        asset = primaryAsset,
        isFavorite = favorite,
        isFinished = finished,
        // ids of finished history items that belong to this track's assets
        finishedAssets = historyItems.filter { it.isFinished }.filter { historyItem ->
            track.assets.map { it.id }.contains(historyItem.assetId)
        }.map { it.assetId.toString() },
        playerModel = if (primaryAsset == null) PlayerUIModel(PlayerInfo()) else playerInfo.toUIModel(primaryAsset.id),
        rating = rating,
    )

    // With duplicate history entries for one asset, only the first match is used.
    val assets = track.secondaryAssets().map { asset ->
        AssetUIModel(
            asset = asset,
            track = track,
            // search if there's any history item with this related asset
            history = historyItems.firstOrNull { it.assetId == asset.id },
            playerData = playerInfo.toUIModel(asset.id)
        )
    }

    return TrackDetailComposeViewModel.State.Content(trackUIModel, assets)
}
