package com.jalberen.android.prototype.room.models

import androidx.room.Embedded
import androidx.room.Relation
import com.jalberen.android.player.model.Track

/**
 * A stored track with its stored assets.
 */
data class TrackDbWithAssets(
    @Embedded val trackDb: TrackDb,
    @Relation(parentColumn = "id", entityColumn = "trackId")
    val assets: List<AssetDb>,
) {
    /**
     * The track as the app uses it, each asset pointing back to it. Tags, extras and the other
     * fields the table does not keep come back empty.
     */
    fun fromDbItem(): Track {
        val track = Track(
            id = trackDb.id,
            name = trackDb.name,
            description = trackDb.description,
            creator = trackDb.creator,
            thumbnail = trackDb.thumbnail,
            tallThumbnail = trackDb.tallThumbnail,
            banner = trackDb.banner,
            creatorThumbnail = trackDb.creatorThumbnail,
            videoSnippet = trackDb.videoSnippet,
            uri = trackDb.uri,
            shareUrl = trackDb.shareUrl,
            share = trackDb.share,
            isPaid = trackDb.isPaid,
            createdAt = trackDb.created,
            assets = assets.map { AssetDb.fromDbItem(it) },
        )
        track.assets.forEach { it.track = track }
        return track
    }
}
