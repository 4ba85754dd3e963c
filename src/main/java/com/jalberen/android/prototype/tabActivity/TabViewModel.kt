package com.jalberen.android.prototype.tabActivity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.purchases.RevenueRepository
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.util.Event
import com.jalberen.android.ui.rules.PaywallRules
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * The tab screen's state: the tab configuration for the user's profile values, whether the
 * upgrade bar shows, and the signal that the tab pages should reload.
 */
class TabViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    revenueRepository: RevenueRepository,
) : ViewModel() {

    /** True while the paywall applies and the user has not paid. */
    val showUpgradeBar: StateFlow<Boolean> = revenueRepository.isSubscribed
        .map { subscribed -> PaywallRules().isPaywallEnabled && !subscribed }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PaywallRules().isPaywallEnabled)

    private val _refreshFragments = MutableLiveData<Event<Unit>>()

    /** Gets an event each time the open tab pages should load their content again. */
    val refreshFragments: LiveData<Event<Unit>> = _refreshFragments

    /**
     * The tabs served for the chosen profile values (sent as the conditions). The last served
     * configuration is kept, so the tabs still show when the backend cannot be reached; empty
     * when neither is there.
     */
    suspend fun fetchTabs(): List<MainTabConfig> {
        val preferences = userPreferencesRepository.userPreferencesFlow.first()
        val (names, values) = userPreferencesRepository.profileVariablesToStrings(preferences.profileVariables)
        return contentRepository.getTabs(names, values).fold(
            onSuccess = { tabs ->
                if (tabs.isNotEmpty()) userPreferencesRepository.saveTabConfig(tabs)
                tabs
            },
            onFailure = { error ->
                Timber.w(error, "fetching the tab configuration failed")
                userPreferencesRepository.getTabConfig().orEmpty()
            }
        )
    }

    /** Drops what the content repository cached, so the next fetches ask the backend again. */
    fun clearData() {
        contentRepository.clearCache()
    }

    fun refreshFragments() {
        _refreshFragments.value = Event(Unit)
    }
}
