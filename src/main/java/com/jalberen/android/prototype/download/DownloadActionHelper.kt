package com.jalberen.android.prototype.download

import com.jalberen.android.player.download.AssetDownloadHelper
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.room.AppDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Starts, refreshes and deletes asset downloads for the screens. A started download also stores
 * the asset and its track in the local database, because the Downloads tab finds its assets there;
 * a deleted one removes them again.
 */
class DownloadActionHelper @Inject constructor(
    playerManager: JalberenPlayerManager,
    private val contentRepository: ContentRepository,
) {
    private val downloadHelper: AssetDownloadHelper = playerManager.assetDownloadHelper
    private val database: AppDatabase get() = contentRepository.database

    /**
     * Downloads the asset when it has no download (or a removed one); otherwise deletes the
     * download, cancelling it while it runs.
     */
    suspend fun handleBinaryToggleAction(asset: Asset, download: DownloadState?): DownloadActionResult {
        val current = download ?: downloadHelper.getDownloadedAsset(asset.id(), asset.downloadType)
        val removed = current == null || current.status == DownloadState.Status.REMOVED ||
            current.status == DownloadState.Status.REMOVING
        return if (removed) startDownload(asset) else deleteDownload(asset)
    }

    /** Downloads the asset again from the start. */
    suspend fun refreshDownload(asset: Asset): DownloadActionResult = withContext(Dispatchers.IO) {
        try {
            storeAsset(asset)
            when {
                downloadHelper.refreshDownload(asset.id()) != null -> DownloadActionResult.Refreshed
                downloadHelper.startDownload(asset) != null -> DownloadActionResult.Refreshed
                else -> DownloadActionResult.NotAvailable
            }
        } catch (e: Exception) {
            Timber.w(e, "Refreshing the download of ${asset.id} failed")
            DownloadActionResult.Failed(e.message)
        }
    }

    /** Deletes the download with its file and the stored asset. */
    suspend fun deleteDownload(asset: Asset): DownloadActionResult = withContext(Dispatchers.IO) {
        try {
            downloadHelper.removeDownload(asset.id())
            database.deleteAsset(asset.id())
            DownloadActionResult.Removed
        } catch (e: Exception) {
            Timber.w(e, "Deleting the download of ${asset.id} failed")
            DownloadActionResult.Failed(e.message)
        }
    }

    private suspend fun startDownload(asset: Asset): DownloadActionResult = withContext(Dispatchers.IO) {
        try {
            if (asset.url.isBlank()) return@withContext DownloadActionResult.NotAvailable
            storeAsset(asset)
            if (downloadHelper.startDownload(asset) != null) DownloadActionResult.Started
            else DownloadActionResult.NotAvailable
        } catch (e: Exception) {
            Timber.w(e, "Starting the download of ${asset.id} failed")
            DownloadActionResult.Failed(e.message)
        }
    }

    /** Stores the asset with its track; the track is looked up when the asset does not carry it. */
    private suspend fun storeAsset(asset: Asset) {
        val track = asset.track
            ?: contentRepository.getAsset(asset.id())?.track
            ?: throw IllegalStateException("No track known for asset ${asset.id}")
        database.saveAsset(asset, track)
    }
}
