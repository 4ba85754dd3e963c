/*
 * Storage forms of the user's history, favourites, collections and collection entries. Every field
 * has a default, so Firestore's toObject can fill an instance made with no arguments. Each form
 * has a map that turns it into the domain model. History and favourite entries map without
 * arguments; collections and collection entries take the document id, because that id is the
 * document name, not a stored field.
 */
package com.jalberen.android.data.model

import com.jalberen.android.domain.model.Collection
import com.jalberen.android.domain.model.CollectionItem
import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem
import java.util.Date

/**
 * Firestore form of a history entry, document users/{uid}/history/{assetId}. The field names are
 * the ones partial updates write (see HistoryDataSource).
 */
class FirestoreHistoryItem(
    var assetId: Long = 0L,
    var trackId: Long = 0L,
    var progress: Int = 0,
    var duration: Int = 0,
    var progressPercent: Float = 0f,
    var favorite: Boolean? = null,
    var timestamp: Date? = null,
    var isFinished: Boolean = false,
) : FirestoreEntity<HistoryItem> {

    /**
     * A missing timestamp becomes Date(0), the epoch, so such entries end up last when
     * HistoryDataSource sorts newest first.
     */
    override fun map(): HistoryItem = HistoryItem(
        assetId = assetId,
        trackId = trackId,
        progress = progress,
        duration = duration,
        progressPercent = progressPercent,
        favorite = favorite,
        timestamp = timestamp ?: Date(0),
        isFinished = isFinished,
    )

    companion object {
        // Arguments are positional and must follow the constructor's field order; swapping two
        // Long or two Int fields would still compile but store wrong values.
        fun from(item: HistoryItem) = FirestoreHistoryItem(
            item.assetId,
            item.trackId,
            item.progress,
            item.duration,
            item.progressPercent,
            item.favorite,
            item.timestamp,
            item.isFinished,
        )
    }
}

/** Firestore form of a favourite, document users/{uid}/favorites/{trackId}. */
class FirestoreFavoriteItem(
    var trackId: Long = 0L,
    var timestamp: Date? = null,
) : FirestoreEntity<FavoriteItem> {
    /**
     * As with history, a missing timestamp maps to the epoch rather than null, so the domain model
     * always has a date.
     */
    override fun map(): FavoriteItem = FavoriteItem(trackId = trackId, timestamp = timestamp ?: Date(0))
}

/** Firestore form of a collection, document users/{uid}/collections/{id}. */
class FirestoreCollection(
    var name: String = "",
    var timestamp: Date? = null,
) {
    /**
     * The timestamp is not carried into Collection; CollectionsRepository orders collections by
     * name instead.
     */
    fun map(id: String): Collection = Collection(id = id, name = name)
}

/** Firestore form of a collection entry, document users/{uid}/collections/{collectionId}/items/{id}. */
class FirestoreCollectionItem(
    var trackId: Long = 0L,
    var assetId: Long = 0L,
    var timestamp: Date? = null,
) {
    /**
     * The id is the entry's own document id, which removeItem needs; it is distinct from trackId
     * and assetId.
     */
    fun map(id: String): CollectionItem = CollectionItem(id = id, trackId = trackId, assetId = assetId)
}
