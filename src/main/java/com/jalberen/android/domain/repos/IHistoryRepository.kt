package com.jalberen.android.domain.repos

import com.jalberen.android.domain.model.HistoryItem
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's listening history, one item per asset.
 */
interface IHistoryRepository {

    /** All history items, most recent first; null while no user is signed in. */
    fun getHistoryItems(): Flow<List<HistoryItem>?>

    suspend fun getHistoryItem(assetId: Long): HistoryItem?

    @Deprecated("Use setAssetFinished")
    suspend fun setAssetFinished(item: HistoryItem)

    suspend fun addHistoryItem(item: HistoryItem)

    suspend fun removeItem(assetId: Long)

    suspend fun setAssetFinished(assetId: Long, trackId: Long, isFinished: Boolean)

    /** Stores the playback position [progress] (milliseconds) reached in the asset. */
    suspend fun updateProgress(assetId: Long, trackId: Long, progress: Int)
}
