package com.jalberen.android.data.datasources

import com.jalberen.android.data.model.FirestoreHistoryItem
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.domain.model.HistoryItem
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's history in Firestore: one document per asset under users/{uid}/history,
 * with the asset id as document id. Every write stamps the entry with the current time.
 */
class HistoryDataSource @Inject constructor(
    private val userProvider: UserProvider,
    private val userDataSource: UserDataSource
) {

    /** All entries, most recently played first; null while nobody is signed in. */
    fun getHistoryItems(): Flow<List<HistoryItem>?> =
        userProvider.userCollectionSnapshots(KEY).map { snapshot ->
            snapshot?.documents
                ?.mapNotNull { document ->
                    try {
                        document.toObject(FirestoreHistoryItem::class.java)?.map()
                    } catch (e: Exception) {
                        null
                    }
                }
                ?.sortedByDescending { it.timestamp }
        }

    suspend fun getHistoryItem(assetId: Long): Result<HistoryItem?> = runCatching {
        userDataSource.getData(KEY, assetId.toString(), FirestoreHistoryItem::class.java)
    }

    /** Stores the item as finished. */
    suspend fun setAssetFinished(item: HistoryItem) {
        addItem(item.copy(isFinished = true))
    }

    /** Stores the item, replacing the fields of an earlier entry for the same asset. */
    suspend fun addItem(item: HistoryItem) {
        userDataSource.setData(KEY, item.assetId.toString(), FirestoreHistoryItem.from(item.copy(timestamp = Date())))
    }

    suspend fun removeItem(assetId: Long) {
        userProvider.userCollection(KEY)?.document(assetId.toString())?.delete()?.await()
    }

    suspend fun setAssetFinished(assetId: Long, trackId: Long, isFinished: Boolean) {
        userDataSource.setData(
            KEY, assetId.toString(), hashMapOf(
                "assetId" to assetId,
                "trackId" to trackId,
                "isFinished" to isFinished,
                "timestamp" to Date(),
            )
        )
    }

    /**
     * Stores the position reached; the played share is worked out from the duration stored with the
     * entry, when there is one.
     */
    suspend fun updateProgress(assetId: Long, trackId: Long, progress: Int) {
        val duration = getHistoryItem(assetId).getOrNull()?.duration ?: 0
        val fields = hashMapOf<String, Any?>(
            "assetId" to assetId,
            "trackId" to trackId,
            "progress" to progress,
            "timestamp" to Date(),
        )
        if (duration > 0) {
            fields["progressPercent"] = (progress.toFloat() / duration).coerceIn(0f, 1f)
        }
        userDataSource.setData(KEY, assetId.toString(), fields)
    }

    private companion object {
        const val KEY = "history"
    }
}
