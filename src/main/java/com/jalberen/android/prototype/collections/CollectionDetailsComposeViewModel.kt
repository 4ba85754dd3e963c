/*
 * Builds the detail screen state for one collection by combining the collection, its items,
 * playback history and player info into a StateFlow of Loading, Empty or Content. It also offers
 * delete, remove-item and rename actions that call the repository on the IO dispatcher.
 * collectionId is read by the lazy state builder and by every action, so it must be assigned
 * before any of them runs. Each combined emission also overwrites assets as a side effect.
 */
package com.jalberen.android.prototype.collections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.repos.ICollectionsRepository
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.formatAsRemaining
import com.jalberen.android.ui.model.AssetUIModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CollectionDetailsComposeViewModel @Inject constructor(
    private val repository: ICollectionsRepository,
    private val playerManager: JalberenPlayerManager,
    val contentRepository: ContentRepository,
    val historyUseCase: HistoryUseCase
) : ViewModel() {

    /**
     * Must be set before state or any other member runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collectionId: String

    /**
     * Replaced on each combined emission with the assets of the items that survived filtering, in
     * item order. Because sharing is WhileSubscribed, it stays empty until state has a collector.
     */
    var assets: List<Asset> = emptyList()
        private set

    /**
     * Built once, on first read: a shared flow that starts as Loading and stays active 5 seconds
     * after the last collector leaves. Player updates are ignored unless the player's key changes.
     */
    val state: StateFlow<State> by lazy { combine(
        repository.getCollection(collectionId),
        repository.getCollectionItems(collectionId),
        historyUseCase.getHistory(),
        playerManager.playerInfo.asFlow()
            .distinctUntilChangedBy { it.key }
    ) { collection, items, history, player ->
        // Items whose track or asset can't be loaded are left out
        val uiModels = items.mapNotNull { item ->
            val track = contentRepository.getTrack(item.trackId.toString())
                ?: return@mapNotNull null
            val asset = contentRepository.getAsset(item.assetId.toString())
                ?: return@mapNotNull null
            // Takes the first history entry with the same asset id. When none matches, the model
            // gets null history.
            val historyItem = history.firstOrNull { it.assetId == item.assetId }
            CollectionItemUIModel(
                item.id,
                AssetUIModel(
                    asset = asset,
                    track = track,
                    history = historyItem,
                    playerData = player.toUIModel(asset.id)
                )
            )
        }
        assets = uiModels.map { it.model.asset }
        CollectionDetailsUIModel(collection, uiModels)
    }
        .map {
            // Tests the filtered list, not the raw items. A collection with 3 items whose tracks
            // or assets all fail to load yields Empty rather than Content.
            if (it.items.isEmpty()) {
                State.Empty
            } else {
                State.Content(it)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading) }

    /**
     * Suspends the caller until the delete completes. The other two actions are launched in
     * viewModelScope and return at once, so they are cancelled if the ViewModel is cleared.
     */
    suspend fun deleteCollection() {
        withContext(Dispatchers.IO) {
            repository.deleteCollection(collectionId)
        }
    }

    /**
     * itemId is the collection item id, the same value passed as the first argument of
     * CollectionItemUIModel.
     */
    fun removeCollectionItem(itemId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.removeItem(itemId, collectionId)
        }
    }

    fun updateCollectionName(collectionName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateCollection(collectionId, collectionName)
        }
    }

    /**
     * Sums durationMs across the given list before formatting. For example, 60_000 and 90_000 give
     * 150_000 ms, and an empty list formats 0.
     */
    fun getTotalTimeText(assets: List<Asset>): String {
        val totalTimeMilliseconds = assets.sumOf { it.durationMs }
        return totalTimeMilliseconds.formatAsRemaining()
    }

    /**
     * Loading is only the initial value that stateIn holds until the combined flow first emits.
     */
    sealed interface State {
        object Loading : State
        object Empty : State
        data class Content(val model: CollectionDetailsUIModel) : State
    }
}
