package com.jalberen.android.domain.repos

import com.jalberen.android.domain.model.FavoriteItem
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's favourite tracks.
 */
interface IFavoritesRepository {

    /** The favourites, most recent first; empty while no user is signed in. */
    fun getFavorites(): Flow<List<FavoriteItem>>

    suspend fun addFavorite(trackId: Long)

    suspend fun removeFavorite(trackId: Long)
}
