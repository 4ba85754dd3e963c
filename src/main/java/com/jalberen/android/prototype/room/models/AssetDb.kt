package com.jalberen.android.prototype.room.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.AssetType
import com.jalberen.android.player.model.AudioChapter
import com.jalberen.android.player.model.ContentType
import java.util.Date

/**
 * An asset kept on the device, with what is needed to rebuild it offline. [id] is the asset id in
 * text form (`Asset.id()`), [trackId] the id of its row in `tracks`, [expiryDate] epoch
 * milliseconds, and [chapters] the chapter list as JSON.
 */
@Entity(tableName = "assets")
data class AssetDb(
    @PrimaryKey val id: String,
    val trackId: String,
    val name: String,
    val type: String,
    val contentType: String,
    val durationMs: Long,
    val pages: Long,
    val expiryDate: Long?,
    val downloadType: String?,
    val url: String,
    val chapters: String,
) {
    companion object {
        private val gson = Gson()
        private val chapterListType = object : TypeToken<List<AudioChapter>>() {}.type

        /** The asset of a row; its track is not attached (see `TrackDbWithAssets`). */
        fun fromDbItem(item: AssetDb): Asset = Asset(
            id = item.id.toLong(),
            trackId = item.trackId,
            name = item.name,
            type = enumValueOrNull<AssetType>(item.type) ?: AssetType.PRIMARY,
            contentType = enumValueOrNull<ContentType>(item.contentType) ?: ContentType.AUDIO,
            durationMs = item.durationMs,
            pages = item.pages,
            expiryDate = item.expiryDate?.let { Date(it) },
            downloadType = item.downloadType,
            url = item.url,
            chapters = runCatching { gson.fromJson<List<AudioChapter>>(item.chapters, chapterListType) }
                .getOrNull().orEmpty(),
        )

        fun toDbItem(asset: Asset, trackId: String): AssetDb = AssetDb(
            id = asset.id(),
            trackId = trackId,
            name = asset.name,
            type = asset.type.name,
            contentType = asset.contentType.name,
            durationMs = asset.durationMs,
            pages = asset.pages,
            expiryDate = asset.expiryDate?.time,
            downloadType = asset.downloadType,
            url = asset.url,
            chapters = gson.toJson(asset.chapters),
        )

        private inline fun <reified E : Enum<E>> enumValueOrNull(name: String): E? =
            enumValues<E>().firstOrNull { it.name == name }
    }
}
