/*
 * Builds the feed screen's state by combining the selected filter options with favorites, history
 * and player info. On each emission it refetches the feed with the current options and maps the
 * results to track UI models. As side effects it also publishes the filters, the item count and
 * the flattened assets. feedId must be set before state is collected.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.repos.IUserRepository
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.FeedPage
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.model.TrackUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn

class FeedComposeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    playerManager: JalberenPlayerManager,
    userRepository: IUserRepository,
    favoritesUseCase: FavoritesUseCase,
    historyUseCase: HistoryUseCase,
) : ViewModel() {

    /**
     * The combine block dereferences this with !!, so a null here when state starts collecting
     * throws.
     */
    var feedId: Long? = null

    private val favoriteFlow = favoritesUseCase.getFavorites()
    private val historyFlow = historyUseCase.getHistory()
    /**
     * Only a change of current track or playback state passes through, so other player updates do
     * not refetch the feed.
     */
    private val playerFlow = playerManager.playerInfo.asFlow()
        .distinctUntilChangedBy { it.currentTrack to it.state }

    private val followedTags = userRepository.getUserData("jalberen_followed_tags")

    /**
     * Starts empty, so the first fetch is unfiltered; a new list retriggers the combine and the
     * fetch.
     */
    private val optionsFlow = MutableStateFlow<List<FeedPage.Filter.Option>>(emptyList())
    val filters = mutableStateOf<List<FeedPage.Filter>>(emptyList())
    val filteredItemCount = mutableIntStateOf(0)
    val selectedFilters = mutableStateOf<List<FeedPage.Filter.Option>>(emptyList())
    var assets = listOf<Asset>()
        private set

    /**
     * Nothing is emitted until all four flows have produced a value, and subscribers see Loading
     * until then. Upstream stays active for 5 seconds after the last subscriber leaves.
     */
    val state: StateFlow<State> = combine(
        optionsFlow,
        favoriteFlow,
        historyFlow,
        playerFlow
    ) { options, favorites, history, player ->
        val feed = contentRepository.fetchFeed(feedId!!, options).getOrNull()
            ?: return@combine State.Empty
        assets = feed.results.flatMap { it.track.assets }
        filteredItemCount.intValue = feed.results.size
        filters.value = feed.filters
        // Takes only the first followed-tags value on each run; a missing value becomes an empty
        // tag list.
        val tags = followedTags.firstOrNull().orEmpty()
        val followed = contentRepository.fetchTags(tags).getOrNull().orEmpty()
        val uiModels = feed.results.map { item ->
            val asset = item.track.primaryAsset()

            TrackUIModel(
                track = item.track,
                asset = asset,
                isFavorite = favorites.any { it.trackId == item.track.id.toLong() },
                hasHistory = history.any { asset != null && it.assetId == asset.id },
                playerModel = player.toUIModel(asset?.id ?: -1L)
            )
        }
        // A successful fetch with no results is also reported as Empty.
        if (uiModels.isEmpty()) {
            State.Empty
        } else {
            State.Content(
                feed = feed,
                tracks = uiModels,
                followedTags = followed
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading)

    fun clearFilters() {
        selectedFilters.value = emptyList()
        // A StateFlow ignores a value equal to its current one, so clearing when nothing is
        // selected does not refetch.
        optionsFlow.tryEmit(emptyList())
    }

    /**
     * Toggles membership: with [A] selected, choosing A gives [] and choosing B gives [A, B].
     */
    fun selectFilterOption(option: FeedPage.Filter.Option) {
        selectedFilters.value = selectedFilters.value.toMutableList().apply {
            if (contains(option)) remove(option) else add(option)
        }
        optionsFlow.tryEmit(selectedFilters.value)
    }

    sealed interface State {

        object Loading : State

        object Empty : State

        data class Content(
            val feed: FeedPage,
            val tracks: List<TrackUIModel>,
            val followedTags: List<Tag>,
        ) : State
    }
}
