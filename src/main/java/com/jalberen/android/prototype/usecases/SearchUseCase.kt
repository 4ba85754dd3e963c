package com.jalberen.android.prototype.usecases

import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.player.model.SearchResult
import com.jalberen.android.prototype.browse.ContentRepository

/**
 * Searches tracks, playlists and tags for [query], narrowed by [filter].
 */
class SearchUseCase(private val contentRepository: ContentRepository) {

    suspend operator fun invoke(query: String, filter: SearchFilter): SearchResult =
        contentRepository.search(query, filter)
}
