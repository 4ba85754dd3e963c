/*
 * Implements the history repository interface by forwarding every call straight to a
 * HistoryDataSource, with no caching or state of its own. Reads return either a Flow of the whole
 * history list or a single item looked up by asset id. Writes add or remove items, mark them
 * finished, or update progress, keyed by asset id and track id.
 */
package com.jalberen.android.data.repos

import com.jalberen.android.data.datasources.HistoryDataSource
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.repos.IHistoryRepository
import kotlinx.coroutines.flow.Flow

class HistoryRepository(private val dataSource: HistoryDataSource) : IHistoryRepository {

    override fun getHistoryItems(): Flow<List<HistoryItem>?> {
        return dataSource.getHistoryItems()
    }

    override suspend fun getHistoryItem(assetId: Long): HistoryItem? {
        // getOrNull turns a failed lookup into null, so callers see a failure the same way as a
        // missing item.
        return dataSource.getHistoryItem(assetId).getOrNull()
    }

    /**
     * Both setAssetFinished overloads delegate to the data source; overload resolution picks this
     * one when a whole HistoryItem is passed.
     */
    @Deprecated("Use setAssetFinished")
    override suspend fun setAssetFinished(item: HistoryItem) {
        dataSource.setAssetFinished(item)
    }

    override suspend fun addHistoryItem(item: HistoryItem) {
        dataSource.addItem(item)
    }

    override suspend fun removeItem(assetId: Long) {
        dataSource.removeItem(assetId)
    }

    override suspend fun setAssetFinished(assetId: Long, trackId: Long, isFinished: Boolean) {
        dataSource.setAssetFinished(assetId, trackId, isFinished)
    }

    override suspend fun updateProgress(assetId: Long, trackId: Long, progress: Int) {
        dataSource.updateProgress(assetId, trackId, progress)
    }
}
