/*
 * Loads one playlist from the backend and lists its tracks with the user's marks (favourite,
 * finished, played before) and the player state. The playlist is fetched once per id; favourites,
 * history and player updates only rebuild the rows.
 */
package com.jalberen.android.prototype.playlistDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.BrowsePlaylist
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * state stays Loading until setPlaylistId is called, because filterNotNull holds back the initial
 * null id.
 */
class PlaylistDetailsComposeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val playerManager: JalberenPlayerManager,
    private val favoritesUseCase: FavoritesUseCase,
    private val historyUseCase: HistoryUseCase,
) : ViewModel() {

    /**
     * Content holds the playlist with one row per track. Error carries the failure's message,
     * which is empty when the exception has none.
     */
    sealed interface State {
        object Loading : State
        data class Content(val playlist: BrowsePlaylist, val models: List<TrackUIModel>) : State
        data class Error(val message: String) : State
    }

    /**
     * As a StateFlow this drops an id equal to the current one, so setting the same id again does
     * not fetch again.
     */
    private val playlistId = MutableStateFlow<Long?>(null)

    /**
     * Every asset of the playlist's tracks, in order; empty until the playlist has loaded.
     */
    private var playlistAssets: List<Asset> = emptyList()

    fun setPlaylistId(id: Long) {
        playlistId.value = id
    }

    /**
     * The playlist in which a tapped track plays.
     */
    fun getAssets(): List<Asset> = playlistAssets

    /**
     * flatMapLatest cancels the old id's fetch and row updates when a new id arrives. onStart
     * emits Loading before each fetch. stateIn keeps collecting for 5 seconds after the last
     * subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: StateFlow<State> = playlistId.filterNotNull()
        .flatMapLatest { id ->
            flow { emit(contentRepository.fetchPlaylist(id)) }
                .flatMapLatest { result ->
                    result.fold(
                        onSuccess = { playlist -> rows(playlist) },
                        onFailure = { flowOf(State.Error(it.message.orEmpty())) }
                    )
                }
                .onStart { emit(State.Loading) }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading)

    /**
     * combine emits nothing until each source has emitted once, then rebuilds every row on any
     * change. Player info counts as changed only when its key changes. playlistAssets is filled
     * here, so getAssets stays empty until the first rebuild.
     */
    private fun rows(playlist: BrowsePlaylist) = combine(
        favoritesUseCase.getFavorites(),
        historyUseCase.getHistory(),
        playerManager.playerInfo.asFlow().distinctUntilChangedBy { it.key },
    ) { favorites, history, playerInfo ->
        playlistAssets = playlist.tracks.flatMap { it.assets }
        val models = playlist.tracks.map { track ->
            val asset = track.primaryAsset()
            // Favourites and history hold numeric track ids, while tracks hold strings, so each id
            // is turned into a string before comparing. A track with no primary asset passes -1 as
            // the asset id to toUIModel.
            TrackUIModel(
                track = track,
                asset = asset,
                isFavorite = favorites.any { it.trackId.toString() == track.id },
                isFinished = asset != null && history.any { it.assetId == asset.id && it.isFinished },
                playerModel = playerInfo.toUIModel(asset?.id ?: -1),
                hasHistory = history.any { it.trackId.toString() == track.id },
            )
        }
        State.Content(playlist, models)
    }
}
