/*
 * Reads and writes per-user data in Firestore, under the "users" document named by the provider's
 * user id. The flow readers follow the provider's user stream and switch to that user's document,
 * or to a subcollection document, emitting null or nothing while there is no user. One-shot reads
 * and writes do nothing until the provider reports itself initialized. Stored entities are decoded
 * with toObject and then turned into domain values by their map().
 */
package com.jalberen.android.data.datasources

import com.jalberen.android.data.model.FirestoreEntity
import com.jalberen.android.domain.UserProvider
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.snapshots
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.tasks.await

class UserDataSource(private val userProvider: UserProvider) {

    fun <T> getData(key: String): Flow<T> {
        return userProvider.user
            .distinctUntilChangedBy { it }
            .flatMapLatest { user ->
                if (user != null)
                    getUser().snapshots()
                else
                    flowOf(null)
            }
            .map { snapshot ->
                // Emits the field value, or null when the user document or the field is missing
                @Suppress("UNCHECKED_CAST")
                snapshot?.takeIf { it.data?.containsKey(key) == true }?.get(key) as T
            }
    }

    fun <T : FirestoreEntity<R>, R> getDataFlow(key: String, documentId: String, valueType: Class<T>): Flow<R> = try {
        userProvider.user
            .distinctUntilChangedBy { it }
            .flatMapLatest { user ->
                if (user != null)
                    getUser().collection(key).document(documentId).snapshots()
                else
                    flowOf(null)
            }
            .mapNotNull { snapshot ->
                try {
                    snapshot?.takeIf { it.exists() }?.toObject(valueType)?.map()
                } catch (e: Throwable) {
                    null
                }
            }
    } catch(e: Throwable) {
        emptyFlow()
    }

    /**
     * Returns null when the provider is uninitialized, the fetch fails, the document is missing or
     * conversion throws.
     */
    suspend fun <T : FirestoreEntity<R>, R> getData(key: String, documentId: String, valueType: Class<T>): R? = if (!userProvider.isInit) {
        null
    } else {
        try {
            getUser().collection(key).document(documentId).get().await()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }?.let { snapshot ->
            try {
                snapshot.takeIf { it.exists() }?.toObject(valueType)?.map()
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
    }


    suspend fun setData(key: String, data: Any?) {
        if (!userProvider.isInit) return

        // Merge writes only this field and leaves the document's other fields in place.
        getUser()
            .set(hashMapOf(key to data), SetOptions.merge())
            .await()
    }

    suspend fun setData(key: String, documentId: String, data: Any) {
        if (!userProvider.isInit) return

        getUser()
        .collection(key)
        .document(documentId)
            .set(data, SetOptions.merge())
        .await()
    }

    /**
     * Requires userProvider.userId to be set, since the !! throws otherwise.
     */
    private fun getUser() = Firebase.firestore
        .collection("users")
        .document(userProvider.userId!!)

}
