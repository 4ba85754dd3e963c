/*
 * Backs the options sheet for one asset. loadData stores the asset and an optional queue index,
 * subscribes to download changes and removals, and reads the stored download and history item on
 * the IO dispatcher. renderState then rebuilds State from these cached fields after every load,
 * observer event or mutation. Queue and download actions go to the player manager and download
 * helper, and toggling finished writes to the history repository first. loadData must run before
 * any handler that reads the asset, and onCleared drops the observers.
 */
package com.jalberen.android.prototype.trackDetails.options

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.repos.IHistoryRepository
import com.jalberen.android.player.download.AssetDownloadHelper
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.download.DownloadActionHelper
import com.jalberen.android.prototype.download.DownloadActionResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class AssetOptionsViewModel @Inject constructor(
    private val playerManager: JalberenPlayerManager,
    internal val historyRepository: IHistoryRepository,
    private val downloadActionHelper: DownloadActionHelper,
) : ViewModel() {

    /**
     * Snapshot sent to the sheet. progress falls back to 0 and isFinished to false when no history
     * item is cached.
     */
    data class State(
        val asset: Asset,
        val download: DownloadState?,
        val progress: Float,
        val isFinished: Boolean,
    )

    /**
     * Stays null until the background read started by loadData has finished.
     */
    val state: StateFlow<State?> get() = _state
    private val _state = MutableStateFlow<State?>(null)

    private lateinit var asset: Asset
    private var assetDownload: DownloadState? = null
    private var historyItem: HistoryItem? = null
    /**
     * One instance is registered on both download sources, so onCleared can remove that same
     * reference from each.
     */
    private var downloadObserver: DownloadObserver = DownloadObserver()
    private val assetDownloadHelper: AssetDownloadHelper = playerManager.assetDownloadHelper
    private var index: Int? = null


    fun loadData(asset: Asset, index: Int? = null) {
        this.asset = asset
        this.index = index
        // observeForever takes no lifecycle owner, so these registrations last until onCleared
        // removes them.
        assetDownloadHelper.downloadChanged.observeForever(this.downloadObserver)
        assetDownloadHelper.downloadRemoved.observeForever(this.downloadObserver)

        viewModelScope.launch(Dispatchers.IO) {
            this@AssetOptionsViewModel.assetDownload = playerManager.assetDownloadHelper.getDownloadedAsset(asset.id(), asset.downloadType)
            this@AssetOptionsViewModel.historyItem = historyRepository.getHistoryItem(asset.id)

            renderState()
        }
    }

    override fun onCleared() {
        super.onCleared()

        assetDownloadHelper.downloadChanged.removeObserver(this.downloadObserver)
        assetDownloadHelper.downloadRemoved.removeObserver(this.downloadObserver)
    }

    private fun renderState() {
        // Example: with no history item, the state gets progress 0 and isFinished false.
        val progress = historyItem?.progressPercent ?: 0F
        val isFinished = historyItem?.isFinished ?: false

        _state.value = State(asset, assetDownload, progress, isFinished)
    }

    fun onClickedAppendToQueue() {
        playerManager.appendToQueue(asset)
    }

    fun onClickedRemoveFromQueue() {
        // With no queue index, nothing is removed.
        index?.let {
            playerManager.removeFromQueue(it)
        }
    }

    /**
     * Uses the cached download, which is still null if loadData's read has not finished.
     */
    suspend fun onClickedDownloadTrack() = downloadActionHelper.handleBinaryToggleAction(asset, assetDownload)

    /**
     * Toggles from the given state, not from _state. Example: isFinished false writes true to the
     * repository, then caches and emits a state with true. The asset must have a track.
     */
    suspend fun onClickSetFinished(state: State) {
        state.asset.also { asset ->
            val newState = state.copy(isFinished = !state.isFinished)

            // Persisting first means a repository failure throws before the cached item or the
            // state changes.
            withContext(Dispatchers.IO) { historyRepository.setAssetFinished(asset.id, asset.track!!.id.toLong(), !state.isFinished) }
            // If no history item is cached, a new one is built from the asset id and track id.
            historyItem = (historyItem ?: HistoryItem(asset.id, asset.track!!.id.toLong())).copy(isFinished = newState.isFinished)

            _state.value = newState
        }
    }

    inner class DownloadObserver : Observer<DownloadState?> {
        override fun onChanged(newDownload: DownloadState?) {
            Timber.d("## onChanged $newDownload")
            val id: String? = newDownload?.assetId
            // Events for other assets are ignored, so one shared download stream can serve this
            // single asset.
            if (asset.id() != id) {
                return // filtering only for asset this object is bound to
            }
            assetDownload = newDownload
            renderState()
        }
    }

    fun refreshDownload(asset: Asset) {
        // No state is rendered here.
        viewModelScope.launch { downloadActionHelper.refreshDownload(asset) }
    }

    fun deleteDownload(asset: Asset) {
        viewModelScope.launch {
            downloadActionHelper.deleteDownload(asset)
            // Re-renders with the cached assetDownload, which only the observer replaces.
            renderState()
        }
    }

    /**
     * Starts the download again in the background and tells what was started: nothing when the
     * asset has neither a download nor media.
     */
    fun onClickedDownloadRefreshAction(asset: Asset): DownloadActionResult {
        // Example: an asset with no cached download but a non-blank url is still refreshed.
        if (assetDownload == null && asset.url.isBlank()) return DownloadActionResult.NotAvailable
        refreshDownload(asset)
        return DownloadActionResult.Refreshed
    }

    /** Deletes the download in the background. */
    fun onClickedDownloadDeleteAction(asset: Asset): DownloadActionResult {
        // Returns Removed at once, before the launched deletion has finished.
        deleteDownload(asset)
        return DownloadActionResult.Removed
    }
}
