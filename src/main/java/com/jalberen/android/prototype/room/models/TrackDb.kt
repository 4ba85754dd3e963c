package com.jalberen.android.prototype.room.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalberen.android.player.model.Track

/**
 * A track kept on the device (the track of a downloaded asset). The columns are exactly those
 * MigrationV15ToV16 creates; tags, extras and the other display fields are not stored.
 */
@Entity(tableName = "tracks")
data class TrackDb(
    @PrimaryKey val id: String,
    val uri: String,
    val name: String,
    val description: String,
    val shareUrl: String?,
    val share: String?,
    val thumbnail: String,
    val tallThumbnail: String,
    val banner: String?,
    val creatorThumbnail: String?,
    val videoSnippet: String?,
    val creator: String,
    val created: String,
    @ColumnInfo(defaultValue = "1") val isPaid: Boolean,
) {
    companion object {
        fun toDbItem(track: Track): TrackDb = TrackDb(
            id = track.id,
            uri = track.uri,
            name = track.name,
            description = track.description,
            shareUrl = track.shareUrl,
            share = track.share,
            thumbnail = track.thumbnail,
            tallThumbnail = track.tallThumbnail,
            banner = track.banner,
            creatorThumbnail = track.creatorThumbnail,
            videoSnippet = track.videoSnippet,
            creator = track.creator,
            created = track.createdAt,
            isPaid = track.isPaid,
        )
    }
}
