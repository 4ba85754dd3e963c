/*
 * Room access to the tracks table. Each read returns a track with its stored assets, which Room
 * loads with a second query, so @Transaction keeps both queries on the same data. Inserts replace
 * a row with the same id. deleteIfUnused removes a track only when no asset row points to it.
 */
package com.jalberen.android.prototype.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.jalberen.android.prototype.room.models.TrackDb
import com.jalberen.android.prototype.room.models.TrackDbWithAssets

@Dao
interface TracksDao {

    @Transaction
    @Query("SELECT * FROM tracks WHERE id = :id")
    suspend fun getTrackById(id: String): TrackDbWithAssets?

    @Transaction
    @Query("SELECT * FROM tracks WHERE id IN (:ids)")
    suspend fun getTracksByIds(ids: List<String>): List<TrackDbWithAssets>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(track: TrackDb)

    /** Deletes the track unless one of its assets is still stored. */
    @Query("DELETE FROM tracks WHERE id = :id AND NOT EXISTS (SELECT 1 FROM assets WHERE trackId = :id)")
    suspend fun deleteIfUnused(id: String)
}
