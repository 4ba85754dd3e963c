package com.jalberen.android.domain.usecases

import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.repos.IFavoritesRepository
import com.jalberen.android.shared.util.CoroutineUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * The favourite tracks shared by all screens (latest list replayed to every new collector), and
 * the toggle that adds or removes one.
 */
class FavoritesUseCase @Inject constructor(
    private val repository: IFavoritesRepository,
    coroutineUtils: CoroutineUtils
) {
    private val favorites: SharedFlow<List<FavoriteItem>> = repository.getFavorites()
        .shareIn(coroutineUtils.appScope, SharingStarted.Eagerly, replay = 1)

    fun getFavorites(): SharedFlow<List<FavoriteItem>> = favorites

    fun isFavorite(trackId: Long): Boolean =
        favorites.replayCache.firstOrNull().orEmpty().any { it.trackId == trackId }

    /** Adds the track to the favourites, or removes it when it is one; returns the new state. */
    suspend fun toggleFavorite(trackId: Long): Boolean {
        val favorite = !isFavorite(trackId)
        if (favorite) repository.addFavorite(trackId) else repository.removeFavorite(trackId)
        return favorite
    }
}
