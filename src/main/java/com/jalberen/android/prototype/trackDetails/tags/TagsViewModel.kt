package com.jalberen.android.prototype.trackDetails.tags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.repos.IUserRepository
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.shared.model.TagDTO
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The tag page: the tracks of one tag with the user's marks and the player state, the tags the
 * user follows (kept as slugs in the user's data), following and unfollowing, and which tag page is
 * open.
 */
class TagsViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: IUserRepository,
    private val historyUseCase: HistoryUseCase,
    private val favoritesUseCase: FavoritesUseCase,
    private val playerManager: JalberenPlayerManager,
) : ViewModel() {

    sealed interface State {
        object Loading : State
        data class Error(val message: String) : State
        object Empty : State
        data class Data(val data: List<TrackUIModel>, val followedTags: List<Tag>) : State
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state.asStateFlow()

    private val _detailsTag = MutableStateFlow<Tag?>(null)

    /** The tag whose page is open, or null when none is. */
    val detailsTag: StateFlow<Tag?> = _detailsTag.asStateFlow()

    private var loadJob: Job? = null

    /** The followed tags, resolved from their slugs; kept current while collected. */
    private val followedTags: Flow<List<Tag>> = userRepository.getUserData(FOLLOWED_TAGS_KEY).map { slugs ->
        val list = slugs.orEmpty()
        if (list.isEmpty()) emptyList()
        else contentRepository.fetchTags(list).getOrElse { list.map { slug -> Tag(name = slug, slug = slug) } }
    }

    /** Opens the page of a tag as tracks and search answers carry it. */
    fun showDetails(tag: Tag) = showDetails(TagDTO(id = tag.id, name = tag.name, slug = tag.slug, type = tag.type))

    /** Opens the page of [tag] and loads its tracks. */
    fun showDetails(tag: TagDTO) {
        val opened = Tag(id = tag.id, name = tag.name, slug = tag.slug, type = tag.type)
        _detailsTag.value = opened
        load(opened)
    }

    /** Closes the tag page. */
    fun closeDetails() {
        _detailsTag.value = null
        loadJob?.cancel()
    }

    /** Loads the tracks of [tag], then keeps the list current with history, favourites and player. */
    fun load(tag: Tag) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.value = State.Loading
            val tracks = try {
                contentRepository.getTracks(tag)
            } catch (e: Exception) {
                Timber.w(e, "Loading the tracks of tag ${tag.slug} failed")
                _state.value = State.Error(e.message ?: e.javaClass.simpleName)
                return@launch
            }
            if (tracks.isEmpty()) {
                _state.value = State.Empty
                return@launch
            }
            combine(
                followedTags,
                historyUseCase.getHistory(),
                favoritesUseCase.getFavorites(),
                playerManager.playerInfo.asFlow(),
            ) { followed, history, favorites, playerInfo ->
                State.Data(tracks.map { it.toTrackModel(history, favorites, playerInfo) }, followed)
            }.collect { _state.value = it }
        }
    }

    /** Follows or unfollows [tag]; returns when the followed tags are stored. */
    suspend fun followTag(tag: Tag, follow: Boolean) {
        val current = userRepository.getUserData(FOLLOWED_TAGS_KEY).first().orEmpty()
        val updated = if (follow) (current + tag.slug).distinct() else current - tag.slug
        userRepository.setUserData(FOLLOWED_TAGS_KEY, updated)
    }

    /** Follows or unfollows [tag] in the background, then reports [follow] to [onDone]. */
    fun toggleTags(tag: Tag, follow: Boolean, onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                followTag(tag, follow)
                onDone(follow)
            } catch (e: Exception) {
                Timber.w(e, "Following tag ${tag.slug} failed")
            }
        }
    }

    private fun Track.toTrackModel(
        history: List<HistoryItem>,
        favorites: List<FavoriteItem>,
        playerInfo: PlayerInfo,
    ): TrackUIModel {
        val primary = primaryAsset()
        val assetIds = assets.map { it.id }
        return TrackUIModel(
            track = this,
            asset = primary,
            isFavorite = favorites.any { it.trackId.toString() == id },
            isFinished = primary?.let { p -> history.any { it.assetId == p.id && it.isFinished } } ?: false,
            playerModel = primary?.let { playerInfo.toUIModel(it.id) } ?: PlayerUIModel(playerInfo),
            hasHistory = history.any { it.assetId in assetIds },
            finishedAssets = history.filter { it.isFinished && it.assetId in assetIds }.map { it.assetId.toString() },
        )
    }

    companion object {
        /** The user-data key of the followed tags' slugs. */
        const val FOLLOWED_TAGS_KEY = "jalberen_followed_tags"
    }
}
