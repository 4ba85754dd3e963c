package com.jalberen.android.prototype.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Wipes the signed-out user's local data: stops playback and empties the queue, deletes every
 * download with its files, clears the local database and the content caches, and drops the
 * stored passphrases. Enqueued as unique work on sign-out.
 *
 * WorkManager builds it through the default factory, so it reaches the app's objects through
 * [dependencies], which the app sets once at start-up. Until then the work is retried later.
 */
class DataWipingWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /** The app objects that hold user data. */
    class Dependencies(
        val playerManager: JalberenPlayerManager,
        val contentRepository: ContentRepository,
        val database: AppDatabase,
    )

    override suspend fun doWork(): Result {
        val deps = dependencies
        if (deps == null) {
            Timber.w("DataWipingWorker: app objects not set yet, retrying later")
            return Result.retry()
        }
        return try {
            withContext(Dispatchers.Main) {
                deps.playerManager.stop()
                deps.playerManager.queue = emptyList()
                deps.contentRepository.clearCache()
            }
            withContext(Dispatchers.IO) {
                deps.playerManager.assetDownloadHelper.removeAll()
                deps.database.clearAllTables()
                applicationContext.getSharedPreferences(PASSPHRASE_PREFERENCES, Context.MODE_PRIVATE)
                    .edit().clear().commit()
            }
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "DataWipingWorker failed")
            Result.retry()
        }
    }

    companion object {
        /** The preferences ContentRepository keeps passphrases in. */
        private const val PASSPHRASE_PREFERENCES = "passphrase-preferences"

        /** Set by the app at start-up (App.onCreate) once its object graph exists. */
        @JvmStatic
        @Volatile
        var dependencies: Dependencies? = null
    }
}
