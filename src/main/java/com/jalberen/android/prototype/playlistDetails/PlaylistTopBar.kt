/*
 * Shows a centered top bar with an empty title; its navigation button runs NavigateBack built from
 * the owning fragment.
 */
package com.jalberen.android.prototype.playlistDetails

import androidx.compose.runtime.Composable
import com.jalberen.android.ui.atoms.CenterTopBar

internal class PlaylistTopBar(private val fragment: PlaylistDetailsComposeFragment) {
    @Composable
    fun Content() {
        CenterTopBar(
            title = "",
            onNavigationClick = NavigateBack(fragment)
        )
    }
}
