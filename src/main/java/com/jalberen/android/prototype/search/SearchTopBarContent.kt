/*
 * Draws the search screen's centered top bar with the search tab title. When canPopBack is true it
 * adds a close icon whose click runs SearchTopBarBackAction with the fragment. Otherwise the bar
 * shows only the title.
 */
package com.jalberen.android.prototype.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.jalberen.android.prototype.R
import com.jalberen.android.ui.atoms.CenterTopBar

internal class SearchTopBarContent(
    private val canPopBack: Boolean,
    private val fragment: SearchComposeFragment
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        if (canPopBack) {
            CenterTopBar(
                navigationIcon = R.drawable.ic_close,
                title = fragment.getString(R.string.tab_label_search),
                onNavigationClick = SearchTopBarBackAction(fragment)
            )
        } else {
            CenterTopBar(
                title = fragment.getString(R.string.tab_label_search)
            )
        }
    }
}
