package com.jalberen.android.prototype.playlistDetails

import androidx.navigation.fragment.findNavController

/**
 * Back arrow of the playlist screen: up to the previous screen.
 */
internal class NavigateBack(
    private val fragment: PlaylistDetailsComposeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
