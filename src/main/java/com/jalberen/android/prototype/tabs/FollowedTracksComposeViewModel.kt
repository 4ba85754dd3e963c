/*
 * Builds the screen state for tracks under the user's followed tags from four sources: followed
 * tags, listening history, favorites and player status. Each time any source emits, the combine
 * block reads the current preferences, fetches tags and tracks, and marks each track as favorite,
 * finished and with its player state. The result is a StateFlow starting at Loading, and assets
 * holds every asset of the latest tracks as a side effect.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.repos.IUserRepository
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.model.TrackUIModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class FollowedTracksComposeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    playerManager: JalberenPlayerManager,
    userRepository: IUserRepository,
    favoritesUseCase: FavoritesUseCase,
    historyUseCase: HistoryUseCase,
) : ViewModel() {

    private val historyFlow: SharedFlow<List<HistoryItem>> = historyUseCase.getHistory()
    private val favoriteFlow: SharedFlow<List<FavoriteItem>> = favoritesUseCase.getFavorites()
    /**
     * Drops consecutive PlayerInfo emissions that are equal, so repeated identical player updates
     * do not trigger refetches.
     */
    private val playerFlow: Flow<PlayerInfo> = playerManager.playerInfo.asFlow()
        .distinctUntilChangedBy { it }
    private val followedTags = userRepository.getUserData(TagsViewModel.FOLLOWED_TAGS_KEY)

    /**
     * Overwritten on every emission of the combine block and empty until the first one.
     */
    var assets: List<Asset> = listOf()
        private set

    /**
     * combine emits only after all four flows have emitted once, and every later emission re-runs
     * the fetches. The flow is shared in viewModelScope and stays active for 5 seconds after the
     * last collector leaves.
     */
    val state = combine(
        followedTags,
        historyFlow,
        favoriteFlow,
        playerFlow,
    ) { followedTags, history, favorites, playerInfo ->
        val (key, value) = userPreferencesRepository.userPreferencesFlow.first()
            .profileVariables
            .let(userPreferencesRepository::profileVariablesToStrings)
        // A failed tag fetch gives an empty tag list, and null tracks become an empty list.
        val tags = contentRepository.fetchTags(followedTags).getOrDefault(listOf())
        val tracks = contentRepository.fetchTracks(followedTags.orEmpty(), key, value).orEmpty()
        assets =
            tracks.map { it.assets }
                .flatten()

        val tracksWithInfo = tracks.map { track ->
            val asset = track.primaryAsset()
            val isFavorite = favorites
                .any { it.trackId == track.id.toLong() }
            // A track without a primary asset is never finished, and its player info is built with
            // -1 as the asset id.
            val isFinished = history.firstOrNull { asset != null && it.assetId == asset.id }
                ?.isFinished ?: false
            TrackUIModel(
                track = track,
                asset = asset,
                isFavorite = isFavorite,
                isFinished = isFinished,
                playerModel = playerInfo.toUIModel(asset?.id ?: -1)
            )
        }

        // No tracks, including after a failed fetch, gives Empty rather than an empty Content.
        if (tracksWithInfo.isNotEmpty()) {
            State.Content(
                tracks = tracksWithInfo,
                followedTags = tags
            )
        } else {
            State.Empty
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), State.Loading)

    sealed interface State {
        object Loading : State
        object Empty : State
        data class Content(
            val tracks: List<TrackUIModel>,
            val followedTags: List<Tag>
        ) : State
    }
}
