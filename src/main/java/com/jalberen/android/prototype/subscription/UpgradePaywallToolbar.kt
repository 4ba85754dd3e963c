/*
 * Draws the upgrade paywall's centered top bar, titled from a string resource, where a navigation
 * click finishes the given activity.
 */
package com.jalberen.android.prototype.subscription

import androidx.compose.runtime.Composable

import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.CenterTopBar

class UpgradePaywallToolbar(private val activity: UpgradePaywallActivity) {
    /**
     * As an operator, invoke lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        val title = activity.getString(R.string.settings_label_subscription_upgrade)

        CenterTopBar(title = title, onNavigationClick = { activity.finish() })
    }
}
