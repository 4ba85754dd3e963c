package com.jalberen.android.prototype.queue

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jalberen.android.player.download.AssetDownloadHelper
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.player.JalberenPlayerManager
import javax.inject.Inject

/**
 * The list of all downloads, newest first, kept current while observed: every download change or
 * removal refreshes it, at most once per [REFRESH_INTERVAL_MS], so running downloads show their
 * progress without flooding the screen. It holds the stored downloads from the start.
 */
class ActiveDownloadRefreshLiveData @Inject constructor(
    playerManager: JalberenPlayerManager,
) : LiveData<List<DownloadState>?>(playerManager.assetDownloadHelper.getDownloads()) {

    private val downloadHelper: AssetDownloadHelper = playerManager.assetDownloadHelper
    private val handler = Handler(Looper.getMainLooper())
    private var refreshPending = false

    private val refresh = Runnable {
        refreshPending = false
        value = downloadHelper.getDownloads()
    }

    private val changeObserver = Observer<DownloadState> { scheduleRefresh() }

    override fun onActive() {
        super.onActive()
        downloadHelper.downloadChanged.observeForever(changeObserver)
        downloadHelper.downloadRemoved.observeForever(changeObserver)
        value = downloadHelper.getDownloads()
    }

    override fun onInactive() {
        super.onInactive()
        downloadHelper.downloadChanged.removeObserver(changeObserver)
        downloadHelper.downloadRemoved.removeObserver(changeObserver)
        handler.removeCallbacks(refresh)
        refreshPending = false
    }

    private fun scheduleRefresh() {
        if (refreshPending) return
        refreshPending = true
        handler.postDelayed(refresh, REFRESH_INTERVAL_MS)
    }

    companion object {
        const val REFRESH_INTERVAL_MS = 500L
    }
}
