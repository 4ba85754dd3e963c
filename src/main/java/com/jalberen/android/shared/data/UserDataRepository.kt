package com.jalberen.android.shared.data

import com.jalberen.android.domain.repos.IUserRepository
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.snapshots
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's named string lists (followed tags and the like), kept as fields of the
 * user's Firestore document users/{uid}. It reads and writes for the user id last given to
 * setUserId; with none (signed out) it reads null and writes nothing. One instance is shared.
 */
class UserDataRepository @Inject constructor() : IUserRepository {

    private val _userId = MutableStateFlow<String?>(null)
    val userId: StateFlow<String?> = _userId.asStateFlow()

    fun setUserId(userId: String?) {
        _userId.value = userId
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun getUserData(key: String): Flow<List<String>?> = _userId.flatMapLatest { uid ->
        if (uid == null) {
            flowOf(null)
        } else {
            userDocument(uid).snapshots().map { snapshot ->
                (snapshot.get(key) as? List<*>)?.map { it.toString() }
            }
        }
    }

    override suspend fun setUserData(key: String, values: List<String>) {
        val uid = _userId.value ?: return
        userDocument(uid).set(hashMapOf(key to values), SetOptions.merge()).await()
    }

    private fun userDocument(uid: String) = Firebase.firestore.collection("users").document(uid)
}
