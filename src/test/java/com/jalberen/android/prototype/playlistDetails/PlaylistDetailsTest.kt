/*
 * Opens playlist details through the tab screen's nav controller. The first test checks the header
 * text, plays a track from the middle of the list and goes back to the first tab; the second
 * checks that an unknown playlist id ends in the Error state.
 */
package com.jalberen.android.prototype.playlistDetails

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.tabs.*
import com.jalberen.android.prototype.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer

class PlaylistDetailsTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun playlistShowsPlaysAndGoesBack() {
        // Every media source reports an 8000 ms duration so playback can reach PLAYING.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(8000, 0) }
        val tabs = openTabScreenAs("level" to "beginner").get()
        val nav = tabs.hostNav.navController
        nav.navigate(NavRoute.PlaylistDetails.append(1))
        // The playlist loads asynchronously, so the test waits for its title first.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Start here").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Short sessions for your first week.").assertExists()
        compose.onNodeWithText("4 tracks").assertExists()
        // Scrolls the lazy list until the Forest Walk row is composed and can be tapped.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Forest Walk"))
        compose.onNodeWithText("Forest Walk").onChildren().filter(hasClickAction())[0].performClick()
        val p = component.playerManager()
        idleUntil { p.playerInfo.value?.state == PlayerInfo.State.PLAYING }
        assertEquals(1031L, p.playerInfo.value!!.asset!!.id)
        // Starting at 1031 still queues the whole playlist in order, with the tapped asset sixth
        // of seven.
        assertEquals(listOf(1011L, 1012, 1091, 1092, 1071, 1031, 1032), p.queue.map { it.id })
        // NavigateBack is invoked on the fragment and must return to route "tab_0".
        NavigateBack(tabs.topFragment as PlaylistDetailsComposeFragment)()
        idle()
        assertEquals("tab_0", nav.currentDestination?.route)
    }

    @Test
    fun missingPlaylistEndsInError() {
        val tabs = openTabScreenAs().get()
        tabs.hostNav.navController.navigate(NavRoute.PlaylistDetails.append(999))
        idle()
        val f = tabs.topFragment as PlaylistDetailsComposeFragment
        idleUntil { f.viewModel.state.value is PlaylistDetailsComposeViewModel.State.Error }
    }
}
