/*
 * Shows a full-width upgrade bar for the tab activity, taking its text from the activity's
 * upgradeText value and opening the paywall when upgrade is clicked.
 */
package com.jalberen.android.prototype.tabActivity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.jalberen.android.ui.components.UpgradeBar

class TabUpgradeBar(private val activity: TabActivity) {

    @Composable
    operator fun invoke() {
        UpgradeBar(
            modifier = Modifier.fillMaxWidth(),
            text = activity.upgradeText.value,
            onUpgradeClick = { activity.navigateToPaywall() }
        )
    }
}
