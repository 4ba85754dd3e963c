/*
 * Turns a typed query and a selected filter into a search screen state that Compose can observe.
 * search and setSearchFilter push values into queryFlow and searchFilterFlow, and loadData
 * launches the collector that sends search results into searchFlow. searchFlow is combined with
 * favorites, history, player info and forceUpdate to build state. isInitialState is shared between
 * the input methods and the state pipeline, and it decides whether an empty model shows as Initial
 * or Empty. loadData must run before any result can reach state.
 */
package com.jalberen.android.prototype.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.player.model.SearchResult
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.connection.ConnectivityLiveData
import com.jalberen.android.prototype.usecases.SearchUseCase
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchComposeViewModel @Inject constructor(
    val connectivityLD: ConnectivityLiveData,
    contentRepository: ContentRepository,
    playerManager: JalberenPlayerManager,
    favoritesUseCase: FavoritesUseCase,
    historyUseCase: HistoryUseCase
) : ViewModel() {

    /**
     * Initial and Empty both mean nothing to show: Initial is used before a real search or after a
     * clear, and Empty is used when a real search found nothing.
     */
    sealed interface State {
        object Initial : State
        object Loading : State
        object Empty : State

        data class Content(val model: SearchUIModel) : State
    }

    data class SearchUIModel(
        val filter: SearchFilter,
        val tracks: List<TrackUIModel>,
        val playlists: List<BrowsePlaylist>,
        val tags: List<Tag>
    ) {
        /**
         * A model is empty only when all three result lists are empty.
         */
        fun isEmpty(): Boolean = tracks.isEmpty() && playlists.isEmpty() && tags.isEmpty()
    }

    /**
     * Favorite and finished flags for one track, matched to a track by id.
     */
    data class TrackExtras(val id: String, val isFavorite: Boolean, val isFinished: Boolean)

    val query: MutableState<String> = mutableStateOf("")
    val isSearching: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Read when state is built from an empty model, and written by search, setSearchFilter,
     * onRequestClearSearchResults and by state's own onEach.
     */
    private var isInitialState : Boolean = true

    internal val searchTrack = SearchUseCase(contentRepository)

    private val historyFlow = historyUseCase.getHistory()
    private val favoriteFlow = favoritesUseCase.getFavorites()

    private val searchFilterFlow: MutableStateFlow<SearchFilter> =
        MutableStateFlow(SearchFilter.TRACK)
    val searchFilter: StateFlow<SearchFilter> = searchFilterFlow

    /**
     * Holds the latest search result. Only the collector started in loadData writes to it, so
     * state never starts a backend call itself.
     */
    internal val searchFlow: MutableStateFlow<SearchResult> = MutableStateFlow(SearchResult())
    private val queryFlow: MutableStateFlow<String> = MutableStateFlow(query.value)

    //Used to trigger a clear of the search results when user requests to clear their search results
    internal val forceUpdate = MutableStateFlow(false)

    /**
     * Drops a PlayerInfo that equals the previous one, so state is not rebuilt for repeated player
     * updates.
     */
    private val playerFlow: Flow<PlayerInfo> = playerManager.playerInfo.asFlow().distinctUntilChangedBy { it }
    /**
     * Rebuilds the flags whenever the result's track ids, favorites or history change. combine
     * emits nothing until all three sources have emitted at least once.
     */
    private val extraFlow: Flow<List<TrackExtras>> = combine(
        searchFlow.map { it.tracks.map { track -> track.id } },
        favoriteFlow,
        historyFlow
    ) { trackIds, favorites, history ->
        trackIds.map {
            TrackExtras(
                id = it,
                isFinished = history.isFinished(it),
                isFavorite = favorites.isBookmarked(it)
            )
        }
    }
    /**
     * Until every combined flow has emitted, subscribers see the initialValue Initial. The filter
     * is read from searchFilter.value at build time and is not taken from the result.
     */
    val state: StateFlow<State> = combine(
        searchFlow,
        extraFlow,
        playerFlow,
        forceUpdate
    ) { result, extras, playerInfo, _ ->
        val model = createModel(
            filter = searchFilter.value,
            result = result,
            extras = extras,
            playerInfo = playerInfo,
        )

        // For example, "ab" sets isInitialState to true, so its empty result shows Initial. "abc"
        // with no hits sets it to false, so the result shows Empty.
        if (model.isEmpty()) {
            //if this is being called in the initial state, return the initial state
            if (isInitialState) State.Initial
            else State.Empty
        } else {
            State.Content(model)
        }
    }.onEach {
        //Remember whether the initial state is being shown; an Empty result stays Empty when the
        //extras or the player re-emit it
        isInitialState = it is State.Initial
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = State.Initial
    )

    /**
     * Start a search flow in the flow layer.
     * The search is shared with shareIn so that the stateIn doesn't re-trigger a call every time
     * there's a new subscriber.
     */
    fun loadData() {
        // Each call launches a new collector with its own shared search pipeline.
        viewModelScope.launch {
            //Create a SharedFlow whose responsibility is to make the call to the back end.
            val sharedSearch = combine(
                queryFlow, searchFilterFlow
            ) { query, filter ->
                // do not search on empty strings.
                if (query.isEmpty() || query.length < 3) {
                    // Queries shorter than three characters give an empty SearchResult without
                    // calling searchTrack.
                    SearchResult()
                } else searchTrack(query, filter)
            }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000))

            /**
             * Collect data from the sharedFlow [sharedSearch], and map it to the [searchFlow]
             * We need this layer so that the stateIn is simply listening to the data from [searchFlow]
             * that way it doesn't trigger an api call for each new subscription.
             */
            sharedSearch.collect {
                searchFlow.emit(it)
            }
        }
    }

    fun setSearchFilter(searchFilter: SearchFilter) {
        // The check uses the current query length, so switching filters while the query has under
        // three characters keeps an empty result shown as Initial.
        isInitialState = query.value.length < 3
        searchFilterFlow.tryEmit(searchFilter)
    }

    fun search(query: String) {
        // The flag is set before the emit, so it is in place when the empty or filled result
        // reaches state.
        isInitialState = query.length < 3
        queryFlow.tryEmit(query)
    }

    /**
     * Resets the Compose text and the query stream together. With isInitialState forced to true,
     * the cleared empty result shows as Initial and not as Empty.
     */
    fun onRequestClearSearchResults() {
        query.value = ""
        isInitialState = true
        queryFlow.tryEmit("")
        forceUpdate.tryEmit(true)
    }


    /**
     * Maps every result track to a TrackUIModel. Playlists and tags pass through unchanged.
     */
    private fun createModel(
        filter: SearchFilter,
        result: SearchResult,
        extras: List<TrackExtras>,
        playerInfo: PlayerInfo
    ) = SearchUIModel(
        filter = filter,
        tracks = result.tracks.map {
            createTrackModel(
                track = it,
                extras = extras,
                playerInfo = playerInfo
            )
        },
        playlists = result.playlists,
        tags = result.tags
    )

    /**
     * A track with no entry in extras is neither favorite nor finished. A track with no primary
     * asset gets a PlayerUIModel built from a default PlayerInfo, so it never takes on the current
     * player's state.
     */
    fun createTrackModel(
        track: Track,
        extras: List<TrackExtras>,
        playerInfo: PlayerInfo
    ): TrackUIModel {
        val asset = track.primaryAsset()
        return TrackUIModel(
            track = track,
            asset = asset,
            isFavorite = extras.find { it.id == track.id }?.isFavorite ?: false,
            isFinished = extras.find { it.id == track.id }?.isFinished ?: false,
            playerModel = asset?.let { playerInfo.toUIModel(it.id) } ?: PlayerUIModel(PlayerInfo())
        )
    }

}
