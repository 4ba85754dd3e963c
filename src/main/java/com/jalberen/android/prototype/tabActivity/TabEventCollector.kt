/*
 * Collects app events for a tab activity and turns each one into an action on that activity or its
 * view model: reloading and re-rendering tabs, opening the paywall, or refreshing fragments.
 */
package com.jalberen.android.prototype.tabActivity

import com.jalberen.android.shared.util.AppEvent

import kotlinx.coroutines.flow.FlowCollector

class TabEventCollector(private val activity: TabActivity) : FlowCollector<AppEvent> {
    override suspend fun emit(value: AppEvent) {
        when {
            value == AppEvent.RefreshTabs -> {
                activity.viewModel.clearData()
                // Only re-render when the refreshed tab list is not empty
                activity.viewModel.fetchTabs().takeIf { it.isNotEmpty() }?.let { tabConfiguration ->
                    activity.renderTabConfig(tabConfiguration)
                }
            }

            value == AppEvent.ShowPaywall ->
                activity.navigateToPaywall()

            value == AppEvent.UpdatedHistory -> {
                activity.viewModel.refreshFragments()
            }
            // AssetFinished is matched by type rather than by equality and does nothing, and any
            // event that matches no branch is ignored too.
            value is AppEvent.AssetFinished -> Unit
        }
    }
}
