/*
 * Part of the Cloud Firestore stand-in (see FirebaseFirestore.kt): the flows behind the ktx
 * snapshots() accessors, read from the in-memory store.
 */
package com.google.firebase.firestore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal fun firestoreSnapshots(reference: DocumentReference): Flow<DocumentSnapshot> =
    FirestoreStore.documents
        .map { it[reference.path.toString()] }
        .distinctUntilChanged()
        .map { DocumentSnapshot(reference, it) }

internal fun firestoreSnapshots(query: Query): Flow<QuerySnapshot> =
    FirestoreStore.documents
        .map { query.snapshotOf(it) }
        .distinctUntilChanged()
