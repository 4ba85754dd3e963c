/*
 * Builds the screen's centered top bar from the fragment, the view model state and the flag for
 * the options sheet. The title comes from that state, and the back action and the options button
 * are built from these same objects.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalberen.android.ui.atoms.CenterTopBar

internal class CollectionDetailsTopBar(
    private val fragment: CollectionDetailsComposeFragment,
    private val state: State<CollectionDetailsComposeViewModel.State>,
    private val showCollectionOptions: MutableState<Boolean>,
) {
    /**
     * Each call builds new back and options objects; only the shared MutableState connects them.
     */
    @Composable
    operator fun invoke() = CenterTopBar(
        title = getTitle(fragment, state),
        onNavigationClick = CollectionDetailsTopBarBack(fragment),
        actions = { CollectionOptionsIconButton(showCollectionOptions)(this) }
    )
}
