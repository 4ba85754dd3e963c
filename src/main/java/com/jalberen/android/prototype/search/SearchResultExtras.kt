package com.jalberen.android.prototype.search

import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem

/**
 * True when the history holds a finished play of the track [trackId].
 */
internal fun List<HistoryItem>.isFinished(trackId: String): Boolean =
    any { it.trackId.toString() == trackId && it.isFinished }

/**
 * True when the track [trackId] is among the favourites.
 */
internal fun List<FavoriteItem>.isBookmarked(trackId: String): Boolean =
    any { it.trackId.toString() == trackId }
