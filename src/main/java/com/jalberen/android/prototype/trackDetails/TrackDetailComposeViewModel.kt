package com.jalberen.android.prototype.trackDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.model.RatingItem
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.TrackUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * The state of one track's details screen: the track (by the id the fragment sets), loaded
 * through the content repository, joined with the user's history and favourites and the player
 * state, and rebuilt whenever one of them changes.
 */
class TrackDetailComposeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    historyUseCase: HistoryUseCase,
    favoritesUseCase: FavoritesUseCase,
    playerManager: JalberenPlayerManager,
) : ViewModel() {

    sealed interface State {
        object Loading : State
        /** The track could not be found or loaded. */
        object Error : State
        data class Content(val model: TrackUIModel, val assets: List<AssetUIModel>) : State
    }

    /** The assets of the loaded track, the list an asset tap plays from. */
    var assets: List<Asset> = emptyList()
        internal set

    private val trackIdFlow = MutableStateFlow<String?>(null)

    /** The id of the track shown, once the fragment has set it. */
    val trackId: String? get() = trackIdFlow.value

    fun setTrackId(trackId: String) {
        trackIdFlow.value = trackId
    }

    private val track: Flow<Track?> = trackIdFlow.filterNotNull()
        .distinctUntilChanged()
        .map { id -> contentRepository.getTrack(id)?.also { track -> track.assets.forEach { it.track = track } } }

    val state: StateFlow<State> = combine(
        track,
        historyUseCase.getHistory(),
        favoritesUseCase.getFavorites(),
        playerManager.playerInfo.asFlow(),
    ) { track, history, favorites, playerInfo ->
        if (track == null) State.Error
        // No rating source exists yet, so the track counts as not rated by the user.
        else buildContent(track, history, favorites, RatingItem(), playerInfo)
    }.catch { e ->
        Timber.w(e, "Loading track $trackId failed")
        emit(State.Error)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading)
}
