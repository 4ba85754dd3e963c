/*
 * Tests the feed tab in TabActivity through Compose semantics. feedTab signs in, opens the tab and
 * returns the feed fragment, whose view model state is read directly alongside what is shown on
 * screen. The first test checks the served order, narrows it with Topic and Format filters, clears
 * them and opens a track; the second opens a track's tags sheet, follows the Nature tag and opens
 * its details in the fragment's TagsViewModel. Checks run through idleUntil, so results that
 * arrive asynchronously are awaited rather than read at once.
 */
package com.jalberen.android.prototype.feed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.feed.FeedComposeViewModel.State
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A 2000dp tall window lays out more of the lazy lists at once, so rows can be found by text
 * without scrolling.
 */
@Config(qualifiers = "w411dp-h2000dp")
class FeedScreenTest : AppTest() {

    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Set by feedTab and read later to check the destination a tapped row leads to.
     */
    private lateinit var host: NavHostFragment

    /**
     * True when any node has exactly this text; unlike onNodeWithText it does not fail on zero or
     * several matches.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits for the bottom bar to hold more than one item, since its menu fills in after setup,
     * then selects item id 2 and waits until the feed fragment is the primary navigation fragment.
     */
    private fun feedTab(): FeedComposeFragment {
        signIn()
        val tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
        host = tabs.supportFragmentManager.findFragmentById(R.id.tab_nav_host) as NavHostFragment
        val bar = tabs.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation)
        idleUntil { bar.menu.size() > 1 }
        bar.selectedItemId = 2
        idleUntil { host.childFragmentManager.primaryNavigationFragment is FeedComposeFragment }
        return host.childFragmentManager.primaryNavigationFragment as FeedComposeFragment
    }

    /**
     * Throws ClassCastException unless the state is Content, so callers first wait for the screen.
     */
    private fun FeedComposeFragment.ids() = (viewModel.state.value as State.Content).tracks.map { it.track.id }

    @Test
    fun feedListsServedTracksAndFiltersNarrowThem() {
        val feed = feedTab()
        idleUntil { shows("Morning Calm") }
        // All ten served tracks, newest id first.
        assertEquals(listOf("110", "109", "108", "107", "106", "105", "104", "103", "102", "101"), feed.ids())

        compose.onNodeWithText("Filter").performClick()
        idleUntil { shows("Topic") }
        compose.onNodeWithText("Topic").performClick()
        // Topic Sleep leaves 3 results; adding Format Ebook narrows to 1 (track 105), and
        // unticking Ebook returns to 3.
        compose.onNode(isToggleable() and hasText("Sleep")).performClick()
        idleUntil { shows("Show 3 results") }
        compose.onNodeWithText("Format").performClick()
        compose.onNode(isToggleable() and hasText("Ebook")).performClick()
        idleUntil { shows("Show 1 results") }
        assertEquals(listOf("105"), feed.ids())
        compose.onNode(isToggleable() and hasText("Ebook")).performClick()
        idleUntil { shows("Show 3 results") }
        // With only Sleep selected the ids stay in descending order.
        assertEquals(listOf("106", "105", "102"), feed.ids())
        // The count shows the one remaining selection, Sleep; clearing it brings back all 10
        // results.
        compose.onNodeWithText("Clear (1)").performClick()
        idleUntil { shows("Show 10 results") }
        compose.onNodeWithText("Show 10 results").performClick()
        // Confirming closes the filter sheet, so the Topic heading disappears.
        idleUntil { !shows("Topic") }

        compose.onNodeWithText("Morning Calm").performClick()
        idle()
        // Tapping a row navigates to track details with the row's id as the trackId argument.
        assertEquals(NavRoute.TrackDetails.pattern, host.navController.currentDestination?.route)
        assertEquals("101", host.navController.currentBackStackEntry!!.arguments!!.getString("trackId"))
    }

    @Test
    fun tagsSheetFollowsATagAndOpensIt() {
        val feed = feedTab()
        idleUntil { shows("Deep Sleep Journey") }
        // Icon buttons carry no Text property, which tells them apart from tappable titles.
        val noText = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        // The textless button in the Deep Sleep Journey row opens a sheet that shows the title
        // again, so two nodes then match.
        compose.onNode(hasClickAction() and noText and hasAnyAncestor(hasText("Deep Sleep Journey"))).performClick()
        idleUntil { compose.onAllNodesWithText("Deep Sleep Journey").fetchSemanticsNodes().size == 2 }

        // In the sheet, the last textless button beside the Nature chip follows that tag.
        compose.onAllNodes(hasClickAction() and noText and hasAnySibling(hasAnyDescendant(hasText("Nature")))).onLast().performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "You now follow this tag" }

        // Tapping the chip loads that tag's details into the fragment's TagsViewModel.
        compose.onAllNodesWithText("Nature").onLast().performClick()
        val tags = feed.tagsViewModel
        idleUntil { tags.state.value is TagsViewModel.State.Data }
        assertEquals("nature", tags.detailsTag.value?.slug)
        val data = tags.state.value as TagsViewModel.State.Data
        assertEquals(listOf("nature"), data.followedTags.map { it.slug })
        // The tag's tracks are compared as a set, since their order is not checked.
        assertEquals(setOf("102", "103", "106", "110"), data.data.map { it.track.id }.toSet())
    }
}
