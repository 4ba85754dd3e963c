/*
 * Room access to the assets table: lookup by one id or a list of ids, insert that replaces a row
 * with the same id, and delete by id. AppDatabase calls these inside its transactions, alongside
 * the TracksDao calls.
 */
package com.jalberen.android.prototype.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jalberen.android.prototype.room.models.AssetDb

@Dao
interface AssetsDao {

    @Query("SELECT * FROM assets WHERE id = :id")
    suspend fun getAssetById(id: String): AssetDb?

    @Query("SELECT * FROM assets WHERE id IN (:ids)")
    suspend fun getAssetsById(ids: List<String>): List<AssetDb>

    /**
     * Saving an asset whose id is already stored overwrites that whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(asset: AssetDb)

    @Query("DELETE FROM assets WHERE id = :id")
    suspend fun deleteById(id: String)
}
