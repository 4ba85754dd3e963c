package com.jalberen.android.domain.repos

import com.jalberen.android.domain.model.Collection
import com.jalberen.android.domain.model.CollectionItem
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's named collections of assets.
 */
interface ICollectionsRepository {

    /** The user's collections, by name. */
    fun getCollections(): Flow<List<Collection>>

    /** The collection, then every change; null when it does not exist (e.g. after deletion). */
    fun getCollection(id: String): Flow<Collection?>

    fun getCollectionItems(id: String): Flow<List<CollectionItem>>

    /** Creates a collection and returns its id (null while no user is signed in). */
    suspend fun createCollection(name: String): String?

    /** Adds the asset to the collection and returns the new item's id (null while signed out). */
    suspend fun addItem(collectionId: String, trackId: Long, assetId: Long): String?

    suspend fun deleteCollection(id: String)

    suspend fun removeItem(itemId: String, collectionId: String)

    suspend fun updateCollection(collectionId: String, name: String)
}
