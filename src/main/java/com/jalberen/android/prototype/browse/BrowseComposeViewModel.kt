/*
 * Drives a browse screen. loadData fetches the items for browseId through GetBrowseItemsUseCase on
 * the IO dispatcher and pushes them, with a timestamp, into browseFlow. state combines that flow
 * with history, favorites and player info into one StateFlow that starts as Loading. browseId must
 * be assigned before loadData runs.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.model.FavoriteItem
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.usecases.FavoritesUseCase
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.usecases.GetBrowseItemsUseCase
import com.jalberen.android.ui.model.BrowseUIModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BrowseComposeViewModel @Inject constructor(
    internal val contentRepository: ContentRepository,
    playerManager: JalberenPlayerManager,
    favoritesUseCase: FavoritesUseCase,
    historyUseCase: HistoryUseCase,
) : ViewModel() {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is assigned, which
     * loadData does when it fetches.
     */
    var browseId by Delegates.notNull<Long>()
    internal var isLoading = false

    /**
     * Emits only when the player's key differs from the previous one, so other player changes
     * don't rebuild the state.
     */
    private val playerFlow: Flow<PlayerInfo> = playerManager.playerInfo.asFlow().distinctUntilChangedBy {
        it.key
    }

    private val favoriteFlow: SharedFlow<List<FavoriteItem>> = favoritesUseCase.getFavorites()
    private val historyFlow: SharedFlow<List<HistoryItem>> = historyUseCase.getHistory()
    /**
     * The timestamp makes every load a new value: StateFlow drops values equal to its current one,
     * so reloading identical items still emits.
     */
    private val browseFlow = MutableStateFlow(emptyList<BrowseItem>() to 0L)

    internal val playlistMap: MutableMap<Long, List<Asset>> = mutableMapOf()

    val refreshState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * combine waits for all four flows to emit once; until then, and before any collector, the
     * value stays Loading. WhileSubscribed(5000) keeps the upstream alive for five seconds after
     * the last collector leaves.
     */
    val state: StateFlow<State> by lazy {
        combine(
            browseFlow,
            historyFlow,
            favoriteFlow,
            playerFlow
        ) { browse, history, favorites, playerInfo ->
            // Builds the screen state from the loaded items and the current history, favorites and player
            val (items, _) = browse
            // An empty list while isLoading is true still goes to buildBrowseState; an empty list
            // after loading gives Empty.
            if (items.isEmpty() && !isLoading) {
                State.Empty
            } else {
                buildBrowseState(browse, history, favorites, playerInfo)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), State.Loading)
    }

    /**
     * An id with no stored playlist gives an empty list.
     */
    fun getPlaylist(id: Long) = playlistMap[id].orEmpty()

    fun loadData(refresh: Boolean = false) {
        // Set before the load is launched, so a state built before it starts shows Loading, not
        // Empty.
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            if (refresh) refreshState.value = true
            // Fetches only when no content is shown yet or a refresh was asked for.
            if (state.value !is State.Content || refresh) {
                // A failed result is turned into an empty list, so the screen ends up Empty.
                val items = GetBrowseItemsUseCase(contentRepository).invoke(browseId.toString()).getOrElse {
                    emptyList()
                }
                browseFlow.value = (items to System.currentTimeMillis())
            }
            if (refresh) {
                refreshState.value = false
            }
            isLoading = false
        }
    }

    sealed class State {
        data class Content(val models: List<BrowseUIModel>, val isRefreshing: Boolean = false) : State()
        object Loading : State()
        object Empty : State()
    }
}
