/*
 * Builds the downloads tab state by merging the active-download list, watch history and current
 * player info. Each download is resolved to its asset and track through the repository. The result
 * is exposed as a StateFlow that starts as Loading and then settles on Empty or Content.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.queue.ActiveDownloadRefreshLiveData
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.ui.model.AssetUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class DownloadsComposeViewModel @Inject constructor(
    playerManager: JalberenPlayerManager,
    private val contentRepository: ContentRepository,
    downloadHelperLD: ActiveDownloadRefreshLiveData,
    historyUseCase: HistoryUseCase
) : ViewModel() {

    private val historyFlow = historyUseCase.getHistory()
    /**
     * Player updates pass through only when their key changes, so updates that keep the same key
     * don't rebuild the list.
     */
    private val playerFlow = playerManager.playerInfo.asFlow()
        .distinctUntilChangedBy { it.key }
    private val downloadsFlow = downloadHelperLD.asFlow()

    /**
     * combine waits until all three flows have emitted once, then reruns on any later emission.
     * Upstream collection stays alive for five seconds after the last subscriber leaves.
     */
    val state: StateFlow<State> = combine(downloadsFlow, historyFlow, playerFlow) { downloads, history, playerInfo ->
        downloads!!.mapNotNull { downloadState ->
            val asset = contentRepository.getAsset(downloadState.assetId, true) ?: return@mapNotNull null
            // A download is dropped when its asset or its track can't be found. For example, three
            // downloads with one missing asset give a Content list of two.
            val track = asset.track?.id?.let { contentRepository.getTrack(it) } ?: return@mapNotNull null
            // History is matched by asset id, and the first match wins. It is null when nothing
            // matches.
            val historyItem = history.find { it.assetId == asset.id }
            DownloadsUIModel(
                model = AssetUIModel(
                    asset = asset,
                    track = track,
                    history = historyItem,
                    playerData = playerInfo.toUIModel(asset.id)
                ),
                download = downloadState
            )
        }
    }.map { list ->
        if (list.isEmpty()) State.Empty else State.Content(list)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = State.Loading
        )

    data class DownloadsUIModel(
        val model: AssetUIModel,
        val download: DownloadState
    )

    /**
     * Loading is only the initial value. After that, Empty or Content is chosen only by whether
     * the mapped list is empty.
     */
    sealed interface State {
        object Loading : State
        object Empty : State
        data class Content(val list: List<DownloadsUIModel>) : State
    }
}
