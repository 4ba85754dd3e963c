/*
 * Runs the tab screen under Robolectric and checks the home browse page. It checks the sections
 * the page lays out, that a card starts playback with a queue, and that history then appears. It
 * also checks that section titles and tiles navigate to their routes, and that an unknown browse
 * id shows the empty view. The empty compose rule has no activity of its own; it reads the Compose
 * content of the activity each test builds.
 */
package com.jalberen.android.prototype.browse

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.NavHostFragment
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.browse.BrowseComposeViewModel.State
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.ui.model.BrowseAssetUIModel
import com.jalberen.android.ui.model.BrowsePlaylistUIModel
import com.jalberen.android.ui.model.BrowsePlaylistsUIModel
import com.jalberen.android.ui.model.BrowseResourceUIModel
import com.jalberen.android.ui.model.BrowseTrackUIModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * A tall screen keeps every home section composed, so text lookups also find the lower sections.
 */
@Config(qualifiers = "w411dp-h2000dp")
class BrowseScreenTest : AppTest() {

    @get:Rule val compose = createEmptyComposeRule()

    private fun tabs(): TabActivity {
        signIn()
        return Robolectric.buildActivity(TabActivity::class.java).setup().get()
    }

    /**
     * The navigation host fragment of the tab activity; page() returns the fragment it currently
     * shows.
     */
    private val TabActivity.host get() = supportFragmentManager.findFragmentById(R.id.tab_nav_host) as NavHostFragment
    private fun TabActivity.page() = host.childFragmentManager.primaryNavigationFragment

    /**
     * Unlike onNodeWithText, this does not fail when no node or several nodes match.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun homeShowsServedSectionsPlaysACardAndFillsHistory() {
        // Every media source reports 60 s of length and no preparation delay, so any card can
        // start playing.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val tabs = tabs()
        idleUntil { shows("Sleep well") }
        val home = tabs.page() as BrowseComposeFragment
        // The content state must hold six models whose classes follow the served section order.
        assertEquals(
            listOf(BrowsePlaylistUIModel::class, BrowseAssetUIModel::class, BrowseTrackUIModel::class,
                BrowsePlaylistsUIModel::class, BrowseResourceUIModel::class, BrowseResourceUIModel::class),
            (home.viewModel.state.value as State.Content).models.map { it::class }
        )
        listOf("Start here", "New releases", "Explore", "Rain on the Roof").forEach { assert(shows(it)) { it } }
        // Checks that the text is actually laid out with width, not merely present in the tree.
        compose.onNodeWithText("Rain on the Roof", useUnmergedTree = true).assertIsDisplayed().assertWidthIsAtLeast(1.dp)

        // Clicks the first clickable node inside the card titled Deep Sleep Journey.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("Deep Sleep Journey")))[0].performClick()
        val player = component.playerManager().playerInfo
        idleUntil { player.value?.state == PlayerInfo.State.PLAYING }
        assertEquals(1021L, player.value!!.asset!!.id)
        // The queue starts with the clicked asset, followed by the other assets of that section.
        assertEquals(listOf(1021L, 1061L, 1051L, 1052L, 1053L), player.value!!.queue.map { it.id })
        // After 11 s of playing, the home page must show the Continue listening section.
        idle(11_000)
        idleUntil { shows("Continue listening") && shows("Body scan") }

        // Opening a track card navigates to track details with the track id as a String argument.
        compose.onNodeWithText("Rain on the Roof").performClick()
        idleUntil { tabs.host.navController.currentBackStackEntry?.destination?.route == NavRoute.TrackDetails.pattern }
        assertEquals("106", tabs.host.navController.currentBackStackEntry!!.arguments!!.getString("trackId"))
    }

    @Test
    fun titlesAndTilesOpenTheirScreens() {
        val tabs = tabs()
        val nav = tabs.host.navController
        idleUntil { shows("Sleep well") }
        // A section title opens playlist details with a Long playlistId.
        compose.onNodeWithText("Sleep well").performClick()
        idle()
        assertEquals(NavRoute.PlaylistDetails.pattern, nav.currentDestination?.route)
        assertEquals(2L, nav.currentBackStackEntry!!.arguments!!.getLong("playlistId"))
        // Returns to home before trying the next title.
        nav.popBackStack()
        idleUntil { shows("Explore") }
        compose.onNodeWithText("Explore").performClick()
        idleUntil { shows("Bedtime stories") }
        val explore = tabs.page() as BrowseComposeFragment
        // Explore opens another browse page with id 2 and that title.
        assertEquals(2L, explore.viewModel.browseId)
        assertEquals("Explore", explore.browseTitle)
        compose.onNodeWithText("Bedtime stories").performClick()
        idle()
        // Tiles route to the feed resource pattern with an optional title query appended.
        assertEquals(NavRoute.FeedResource.pattern + "?title={title}", nav.currentDestination?.route)
        assertEquals(2L, nav.currentBackStackEntry!!.arguments!!.getLong("resourceId"))
    }

    @Test
    fun unknownLayoutShowsEmptyView() {
        val tabs = tabs()
        idleUntil { shows("Sleep well") }
        // Browse id 99 has no served layout, so the page shows its empty text but keeps the title
        // passed in the route.
        tabs.host.navController.navigate(NavRoute.BrowseResource.append(99L, "Nowhere"))
        idleUntil { shows("Nothing here yet") }
        assert(shows("Nowhere"))
    }
}
