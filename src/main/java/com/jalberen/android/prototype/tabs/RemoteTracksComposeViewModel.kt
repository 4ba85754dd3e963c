/*
 * Lists the tracks that the content backend serves for the screen's endpoint id (the tracks of its
 * browse items' playlists), joined with favourites, history and the player state. Setting
 * endpointId switches the list to another endpoint; until a sub-tab sets it, the default endpoint
 * is used.
 */
package com.jalberen.android.prototype.tabs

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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class RemoteTracksComposeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    playerManager: JalberenPlayerManager,
    favoritesUseCase: FavoritesUseCase,
    historyUseCase: HistoryUseCase,
) : ViewModel() {

    sealed interface State {
        object Loading : State
        object Empty : State
        data class Content(val tracks: List<TrackUIModel>) : State
    }

    private val endpoint = MutableStateFlow(DEFAULT_ENDPOINT)

    /**
     * The backend endpoint whose tracks are listed.
     */
    var endpointId: String
        get() = endpoint.value
        set(value) {
            endpoint.value = value
        }

    /**
     * Every asset of the listed tracks, in list order; the playlist a tapped track plays in.
     */
    var assets: List<Asset> = emptyList()
        private set

    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<State> = endpoint.flatMapLatest { key ->
        // Fetched once per endpoint; a failed request lists nothing.
        val trackFlow = flow {
            val items = contentRepository.getBrowseItems(key).getOrNull().orEmpty()
            val playlists = items.flatMap { listOfNotNull(it.playlist) + it.playlists }
            emit(playlists.flatMap { it.tracks }.distinctBy { it.id })
        }
        combine(
            trackFlow,
            favoritesUseCase.getFavorites(),
            historyUseCase.getHistory(),
            playerManager.playerInfo.asFlow().distinctUntilChangedBy { it.key },
        ) { tracks, favorites, history, playerInfo ->
            assets = tracks.flatMap { it.assets }
            val models = tracks.map { track ->
                val asset = track.primaryAsset()
                TrackUIModel(
                    track = track,
                    asset = asset,
                    isFavorite = favorites.any { it.trackId.toString() == track.id },
                    isFinished = asset != null && history.any { it.assetId == asset.id && it.isFinished },
                    playerModel = playerInfo.toUIModel(asset?.id ?: -1),
                    hasHistory = history.any { it.trackId.toString() == track.id },
                )
            }
            if (models.isEmpty()) State.Empty else State.Content(models)
        }.onStart<State> { emit(State.Loading) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading)

    private companion object {
        const val DEFAULT_ENDPOINT = "jalberen_remote_tracks"
    }
}
