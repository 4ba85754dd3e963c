/*
 * Keeps the signed-in user's favourite tracks in Firestore and reads them back as a live list.
 * getFavorites turns each snapshot of the favorites collection into domain items, newest first.
 * addFavorite writes a document stamped with the current time, and removeFavorite deletes the
 * document with the same key, so both must build the key the same way from the track id.
 */
package com.jalberen.android.data.repos

import com.jalberen.android.data.datasources.UserDataSource
import com.jalberen.android.data.datasources.userCollection
import com.jalberen.android.data.datasources.userCollectionSnapshots
import com.jalberen.android.data.model.FirestoreFavoriteItem
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.repos.IFavoritesRepository
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * Favourites in Firestore: one document per track under users/{uid}/favorites, with the track id
 * as document id.
 */
class FavoritesRepository @Inject constructor(
    private val userProvider: UserProvider,
    private val userDataSource: UserDataSource
) : IFavoritesRepository {

    override fun getFavorites(): Flow<List<FavoriteItem>> =
        userProvider.userCollectionSnapshots(KEY).map { snapshot ->
            snapshot?.documents
                ?.mapNotNull { it.toObject(FirestoreFavoriteItem::class.java)?.map() }
                ?.sortedByDescending { it.timestamp }
                .orEmpty()
        }

    override suspend fun addFavorite(trackId: Long) {
        userDataSource.setData(KEY, trackId.toString(), FirestoreFavoriteItem(trackId, Date()))
    }

    override suspend fun removeFavorite(trackId: Long) {
        // When userCollection returns null, nothing is deleted and the call returns at once;
        // otherwise it suspends until Firestore confirms the delete.
        userProvider.userCollection(KEY)?.document(trackId.toString())?.delete()?.await()
    }

    private companion object {
        const val KEY = "favorites"
    }
}
