/*
 * Stand-in for the Kotlin accessors of firebase-firestore-ktx: Firebase.firestore and the
 * snapshots() flows. A snapshots() flow emits the current state at once and then every change
 * written through the Firestore stand-in (equal consecutive states are not repeated).
 */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.firestoreSnapshots
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.Flow

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = firestoreSnapshots(this)

fun Query.snapshots(): Flow<QuerySnapshot> = firestoreSnapshots(this)
