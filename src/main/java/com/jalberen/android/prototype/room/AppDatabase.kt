package com.jalberen.android.prototype.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.room.models.AssetDb
import com.jalberen.android.prototype.room.models.TrackDb

/**
 * The app's local database: the tracks and assets kept for downloads. Version 16; a version-15
 * database is brought up by MigrationV15ToV16, which recreates the tracks table.
 */
@Database(entities = [TrackDb::class, AssetDb::class], version = 16, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun tracksDao(): TracksDao

    abstract fun assetsDao(): AssetsDao

    /** Stores [asset] together with [track], replacing earlier rows of either. */
    suspend fun saveAsset(asset: Asset, track: Track) {
        withTransaction {
            tracksDao().insert(TrackDb.toDbItem(track))
            assetsDao().insert(AssetDb.toDbItem(asset, track.id))
        }
    }

    /** Removes the stored asset, and its track once no other stored asset belongs to it. */
    suspend fun deleteAsset(assetId: String) {
        withTransaction {
            val trackId = assetsDao().getAssetById(assetId)?.trackId
            assetsDao().deleteById(assetId)
            trackId?.let { tracksDao().deleteIfUnused(it) }
        }
    }

    companion object {
        const val NAME = "jalberen.db"

        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext ?: context, AppDatabase::class.java, NAME)
                .addMigrations(MigrationV15ToV16())
                .build()
    }
}
