package com.jalberen.android.prototype.browse

import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.net.JalberenDao
import com.jalberen.android.prototype.util.ktx.combine

/**
 * Fetches tracks one id at a time from the backend and hands the found tracks, with the ids the
 * backend did not know, to [onFetched].
 */
class TrackFetcher(
    private val jalberenDao: JalberenDao,
    private val onFetched: (tracks: List<Track>, missingIds: List<String>) -> Unit
) {
    suspend fun fetch(ids: List<String>): List<Track> {
        val found = ids.distinct().associateWith { jalberenDao.getTrack(it) }
        val tracks = combine(found.values.filterNotNull())
        onFetched(tracks, found.filterValues { it == null }.keys.toList())
        return tracks
    }
}
