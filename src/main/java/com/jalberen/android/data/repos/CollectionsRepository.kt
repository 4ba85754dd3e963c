/*
 * Reads and writes the signed-in user's collections. Reads are flows built on
 * userCollectionSnapshots, so they follow sign-in changes and yield empty lists or null while
 * nobody is signed in. Writes look up the user's collection reference once, and do nothing or
 * return null when there is no user. A collection's entries live in the items sub-collection whose
 * path itemsPath builds, so addressing an entry needs both the collection id and the item id.
 */
package com.jalberen.android.data.repos

import com.jalberen.android.data.datasources.userCollection
import com.jalberen.android.data.datasources.userCollectionSnapshots
import com.jalberen.android.data.model.FirestoreCollection
import com.jalberen.android.data.model.FirestoreCollectionItem
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.domain.model.Collection
import com.jalberen.android.domain.model.CollectionItem
import com.jalberen.android.domain.repos.ICollectionsRepository
import com.google.firebase.firestore.SetOptions
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * Collections in Firestore: users/{uid}/collections/{collectionId} holds the name, and its items
 * sub-collection one document per entry (track and asset id).
 */
class CollectionsRepository @Inject constructor(
    private val userProvider: UserProvider
) : ICollectionsRepository {

    /**
     * Sorted by lower-cased name, so "apple" comes before "Banana"; the list is empty, not null,
     * while signed out.
     */
    override fun getCollections(): Flow<List<Collection>> =
        userProvider.userCollectionSnapshots(KEY).map { snapshot ->
            snapshot?.documents
                ?.mapNotNull { document -> document.toObject(FirestoreCollection::class.java)?.map(document.id) }
                ?.sortedBy { it.name.lowercase() }
                .orEmpty()
        }

    /**
     * Listens to the whole collections sub-collection and picks the document by id, so it emits on
     * a change to any collection and emits null once this one is deleted.
     */
    override fun getCollection(id: String): Flow<Collection?> =
        userProvider.userCollectionSnapshots(KEY).map { snapshot ->
            snapshot?.documents
                ?.firstOrNull { it.id == id }
                ?.let { document -> document.toObject(FirestoreCollection::class.java)?.map(document.id) }
        }

    /**
     * Each document id is kept in a pair because the timestamp used for ordering is dropped by
     * map. The result is oldest first, and an entry without a timestamp sorts ahead of all others.
     */
    override fun getCollectionItems(id: String): Flow<List<CollectionItem>> =
        userProvider.userCollectionSnapshots(itemsPath(id)).map { snapshot ->
            snapshot?.documents
                ?.mapNotNull { document ->
                    document.toObject(FirestoreCollectionItem::class.java)?.let { document.id to it }
                }
                ?.sortedBy { it.second.timestamp }
                ?.map { (itemId, item) -> item.map(itemId) }
                .orEmpty()
        }

    /**
     * document() with no argument makes a new random id locally; that id is returned only after
     * the write has completed.
     */
    override suspend fun createCollection(name: String): String? {
        val document = userProvider.userCollection(KEY)?.document() ?: return null
        document.set(FirestoreCollection(name, Date())).await()
        return document.id
    }

    /**
     * Each add makes a new entry document, so adding the same track twice gives two entries with
     * different ids.
     */
    override suspend fun addItem(collectionId: String, trackId: Long, assetId: Long): String? {
        val document = userProvider.userCollection(itemsPath(collectionId))?.document() ?: return null
        document.set(FirestoreCollectionItem(trackId, assetId, Date())).await()
        return document.id
    }

    /**
     * Firestore does not delete sub-collections together with their parent, so the items are
     * deleted first, one awaited delete at a time. If any delete fails, the exception propagates
     * and the collection document stays.
     */
    override suspend fun deleteCollection(id: String) {
        val items = userProvider.userCollection(itemsPath(id)) ?: return
        items.get().await().documents.forEach { it.reference.delete().await() }
        userProvider.userCollection(KEY)?.document(id)?.delete()?.await()
    }

    override suspend fun removeItem(itemId: String, collectionId: String) {
        userProvider.userCollection(itemsPath(collectionId))?.document(itemId)?.delete()?.await()
    }

    override suspend fun updateCollection(collectionId: String, name: String) {
        // The merge writes only the name and keeps the stored timestamp; for an id that does not
        // exist, it creates a document holding just the name.
        userProvider.userCollection(KEY)?.document(collectionId)?.set(mapOf("name" to name), SetOptions.merge())?.await()
    }

    /**
     * For example, collection "abc" gives "collections/abc/items", relative to users/{uid}.
     */
    private fun itemsPath(collectionId: String) = "$KEY/$collectionId/items"

    private companion object {
        const val KEY = "collections"
    }
}
