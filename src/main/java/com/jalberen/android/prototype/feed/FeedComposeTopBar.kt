/*
 * Picks the feed's top bar: a centred bar with the title (empty if missing) and a back action for
 * a feed opened by resource id, otherwise the tab's main bar, or nothing.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.runtime.Composable
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.ui.atoms.CenterTopBar
import com.jalberen.android.ui.atoms.MainConfigTopBar

@Composable
internal fun FeedComposeFragment.FeedComposeTopBar() {
    when {
        feedResourceId != null -> {
            CenterTopBar(
                title = feedTitle ?: "",
                onNavigationClick = topBarBackAction()
            )
        }
        getTabModel(this) != null -> { // this is a main tab
            MainConfigTopBar(getTabModel(this)!!, topBarTabAction())
        }
    }
}
