package com.jalberen.android.prototype.trackDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.purchases.RevenueRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Track-level actions shared by the screens of one activity: the favourite toggle, the paywall
 * lock, and the track whose options sheet is open.
 */
class TrackViewModel @Inject constructor(
    private val favoritesUseCase: FavoritesUseCase,
    private val revenueRepository: RevenueRepository,
) : ViewModel() {

    /** The track of the open options sheet and whether it is a favourite. */
    data class TrackState(val track: Track, val isFavorite: Boolean)

    private val track = MutableStateFlow<Track?>(null)

    val state: StateFlow<TrackState?> = combine(track, favoritesUseCase.getFavorites()) { track, favorites ->
        track?.let { t -> TrackState(t, favorites.any { it.trackId.toString() == t.id }) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Makes [track] the one the options sheet is about. */
    fun load(track: Track) {
        this.track.value = track
    }

    /** See [RevenueRepository.isLocked]. */
    fun isLocked(track: Track): Boolean = revenueRepository.isLocked(track)

    /** Adds the track to the favourites, or removes it when it is one. */
    fun toggleFavorite(track: Track) {
        val trackId = track.id.toLongOrNull() ?: return
        viewModelScope.launch {
            try {
                favoritesUseCase.toggleFavorite(trackId)
            } catch (e: Exception) {
                Timber.w(e, "Toggling favourite of track $trackId failed")
            }
        }
    }
}
