package com.jalberen.android.data.datasources

import com.jalberen.android.domain.UserProvider
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.snapshots
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The Firestore document of the user: users/{uid}. */
internal fun userDocument(uid: String): DocumentReference = Firebase.firestore.collection("users").document(uid)

/**
 * The documents of the signed-in user's sub-collection [path] (relative to users/{uid}), then every
 * change; follows the user when it changes and emits null while nobody is signed in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun UserProvider.userCollectionSnapshots(path: String): Flow<QuerySnapshot?> =
    user.map { it?.uid }
        .distinctUntilChanged()
        .flatMapLatest { uid ->
            if (uid == null) flowOf(null) else userDocument(uid).collection(path).snapshots()
        }

/** The signed-in user's sub-collection [path], or null while nobody is signed in. */
internal fun UserProvider.userCollection(path: String): CollectionReference? =
    userId?.let { userDocument(it).collection(path) }
