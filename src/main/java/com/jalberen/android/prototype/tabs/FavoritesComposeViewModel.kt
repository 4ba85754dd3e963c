/*
 * Builds the favourites screen from the user's favourite tracks, joined with the listening history
 * and the player state so each row shows whether it is playing or finished. The newest favourite
 * comes first. The screen state says whether there is anything to list; the rows themselves are
 * published in trackViewData, and assets holds every asset of the listed tracks as the playlist.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.model.TrackUIModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FavoritesComposeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val playerManager: JalberenPlayerManager,
    private val favoritesUseCase: FavoritesUseCase,
    private val historyUseCase: HistoryUseCase,
) : ViewModel() {

    enum class State {
        Loading,
        Empty,
        Content
    }

    private val _state = MutableLiveData(State.Loading)
    val state: LiveData<State> = _state

    private val _trackViewData = MutableStateFlow<List<TrackUIModel>>(emptyList())
    val trackViewData: StateFlow<List<TrackUIModel>> = _trackViewData.asStateFlow()

    /**
     * Every asset of the listed tracks, in list order; the playlist a tapped favourite plays in.
     */
    var assets: List<Asset> = emptyList()
        private set

    private var job: Job? = null

    /**
     * Starts following the favourites; later calls while it runs do nothing.
     */
    fun init() {
        if (job?.isActive == true) return
        job = combine(
            favoritesUseCase.getFavorites(),
            historyUseCase.getHistory(),
            playerManager.playerInfo.asFlow().distinctUntilChangedBy { it.key },
        ) { favorites, history, playerInfo ->
            // Newest first; one row per track, so list keys stay unique.
            favorites.sortedByDescending { it.timestamp }
                .map { it.trackId }
                .distinct()
                .mapNotNull { trackId -> contentRepository.getTrack(trackId.toString()) }
                .map { track ->
                    val asset = track.primaryAsset()
                    TrackUIModel(
                        track = track,
                        asset = asset,
                        isFavorite = true,
                        isFinished = asset != null && history.any { it.assetId == asset.id && it.isFinished },
                        playerModel = playerInfo.toUIModel(asset?.id ?: -1),
                        hasHistory = history.any { it.trackId.toString() == track.id },
                    )
                }
        }.onEach { models ->
            assets = models.flatMap { it.track.assets }
            _trackViewData.value = models
            _state.value = if (models.isEmpty()) State.Empty else State.Content
        }.launchIn(viewModelScope)
    }
}
