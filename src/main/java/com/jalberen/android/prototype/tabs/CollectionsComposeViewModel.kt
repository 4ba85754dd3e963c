/*
 * The user's collections, for the collections list and the add-to-collection sheet: lists them,
 * creates one, and adds an asset to one.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.model.Collection
import com.jalberen.android.domain.repos.ICollectionsRepository
import com.jalberen.android.prototype.browse.ContentRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CollectionsComposeViewModel @Inject constructor(
    private val repository: ICollectionsRepository,
    private val contentRepository: ContentRepository,
) : ViewModel() {

    sealed interface State {
        object Loading : State
        object Empty : State
        data class Content(val collections: List<Collection>) : State
    }

    val state: StateFlow<State> = repository.getCollections()
        .map { if (it.isEmpty()) State.Empty else State.Content(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading)

    fun createCollection(name: String) {
        viewModelScope.launch { repository.createCollection(name.trim()) }
    }

    /**
     * Adds the asset (by its id in text form) to the collection; false when the asset or its track
     * is not known or no user is signed in.
     */
    suspend fun addToCollection(collectionId: String, assetId: String): Boolean {
        val asset = contentRepository.getAsset(assetId) ?: return false
        val trackId = asset.track?.id?.toLongOrNull() ?: return false
        return repository.addItem(collectionId, trackId, asset.id) != null
    }

    /**
     * Creates a collection named [name] and adds the asset to it; the new collection's id, or null
     * when either step failed.
     */
    suspend fun createAndAdd(name: String, assetId: String): String? {
        val collectionId = repository.createCollection(name.trim()) ?: return null
        return collectionId.takeIf { addToCollection(it, assetId) }
    }
}
