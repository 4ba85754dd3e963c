package com.jalberen.android.data.model

/**
 * A document as Firestore stores it, turned into its domain model by [map]. Implementations need
 * a no-argument constructor, so Firestore can build them from a snapshot.
 */
interface FirestoreEntity<R> {
    fun map(): R
}
