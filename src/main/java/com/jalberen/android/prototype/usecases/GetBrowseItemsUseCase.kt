package com.jalberen.android.prototype.usecases

import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.prototype.browse.ContentRepository

/**
 * Loads the sections of the browse page [endpointId] (see [ContentRepository.getBrowseItems]).
 */
class GetBrowseItemsUseCase(private val contentRepository: ContentRepository) {

    suspend operator fun invoke(endpointId: String): Result<List<BrowseItem>> =
        contentRepository.getBrowseItems(endpointId)
}
