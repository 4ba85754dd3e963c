/*
 * Tests the search tab in TabActivity through Compose semantics and the fragment's view models.
 * searchTab signs in and returns the search fragment; type replaces the query, and found reads the
 * content model only for the chosen segment. The first test searches "sleep", switches between the
 * Tracks, Playlists and Tags segments, opens a tag and goes back, then opens a playlist. The
 * second covers short queries, a query with no match, the clear button, and back clearing the
 * query instead of leaving the activity. The activity is kept in a field so back presses and
 * isFinishing can be checked.
 */
package com.jalberen.android.prototype.search

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.search.SearchComposeViewModel.State
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * A 2000dp tall window lays out more results at once, so they can be found by text.
 */
@Config(qualifiers = "w411dp-h2000dp")
class SearchScreenTest : AppTest() {

    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Kept so tests can press back on the activity and check that it is not finishing.
     */
    private lateinit var tabs: TabActivity
    private lateinit var host: NavHostFragment

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits for more than two bottom bar items before selecting item id 3, then for the search
     * fragment to become the primary navigation fragment.
     */
    private fun searchTab(): SearchComposeFragment {
        signIn()
        tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
        host = tabs.supportFragmentManager.findFragmentById(R.id.tab_nav_host) as NavHostFragment
        val bar = tabs.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation)
        idleUntil { bar.menu.size() > 2 }
        bar.selectedItemId = 3
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SearchComposeFragment }
        return host.childFragmentManager.primaryNavigationFragment as SearchComposeFragment
    }

    /**
     * Replaces the whole field, so each call is a fresh query rather than appended text.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)

    /**
     * Returns the model only when it was built for the given filter, so while a segment switch is
     * pending the previous segment's result reads as null.
     */
    private fun SearchComposeFragment.found(filter: SearchFilter) =
        (viewModel.state.value as? State.Content)?.model?.takeIf { it.filter == filter }

    @Test
    fun queryFindsTracksAndSegmentsNarrowTheKind() {
        val search = searchTab()
        type("sleep")
        // Tracks is the segment in use before any is tapped.
        idleUntil { search.found(SearchFilter.TRACK) != null && shows("Deep Sleep Journey") }
        assertEquals(setOf("102", "105", "106"), search.found(SearchFilter.TRACK)!!.tracks.map { it.track.id }.toSet())
        // Track results leave out non-matching tracks and playlist titles.
        assertFalse(shows("Morning Calm") || shows("Sleep well"))

        compose.onNodeWithText("Playlists").performClick()
        // In Playlists the model holds no tracks and shows the playlist "Sleep well", id 2.
        idleUntil { search.found(SearchFilter.PLAYLIST)?.tracks?.isEmpty() == true && shows("Sleep well") }
        assertEquals(listOf(2L), search.found(SearchFilter.PLAYLIST)!!.playlists.map { it.id })
        assertFalse(shows("Deep Sleep Journey"))

        compose.onNodeWithText("Tags").performClick()
        // In Tags the playlists are empty and the playlist row is gone.
        idleUntil { search.found(SearchFilter.TAG)?.playlists?.isEmpty() == true && !shows("Sleep well") }
        assertEquals(listOf("sleep"), search.found(SearchFilter.TAG)!!.tags.map { it.slug })
        // Tapping the tag opens its details through the fragment's TagsViewModel.
        compose.onNodeWithText("Sleep").performClick()
        idleUntil { search.tagsViewModel.detailsTag.value?.slug == "sleep" && shows("Rain on the Roof") }
        // Back closes the tag details but keeps the query.
        tabs.onBackPressedDispatcher.onBackPressed()
        idleUntil { !shows("Rain on the Roof") }
        assertEquals("sleep", search.viewModel.query.value)

        compose.onNodeWithText("Playlists").performClick()
        idleUntil { shows("Sleep well") }
        compose.onNodeWithText("Sleep well").performClick()
        idle()
        assertEquals(NavRoute.PlaylistDetails.pattern, host.navController.currentDestination?.route)
        // The playlist opens with its id as the Long argument playlistId.
        assertEquals(2L, host.navController.currentBackStackEntry!!.arguments!!.getLong("playlistId"))
    }

    @Test
    fun shortQueryShowsPlaceholderNoMatchSaysSoClearAndBackReset() {
        val search = searchTab()
        // Shown for queries shorter than three characters.
        val placeholder = "Type at least three characters to search tracks, playlists and tags."
        type("sleep")
        idleUntil { search.viewModel.state.value is State.Content }
        // Two characters send the state back to Initial.
        type("sl")
        idleUntil { search.viewModel.state.value == State.Initial && shows(placeholder) }
        assertFalse(shows("Deep Sleep Journey"))

        type("zzzz")
        // A query with no match gives the Empty state and "No results".
        idleUntil { search.viewModel.state.value == State.Empty && shows("No results") }
        // The textless clickable inside the text field is the clear button; it empties the query
        // and resets the state.
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            hasAnyAncestor(hasSetTextAction())).performClick()
        idleUntil { search.viewModel.query.value == "" && search.viewModel.state.value == State.Initial && shows(placeholder) }

        type("forest")
        idleUntil { search.viewModel.state.value is State.Content && shows("Forest Walk") }
        // Back with a query clears it and resets the state while the activity stays open.
        tabs.onBackPressedDispatcher.onBackPressed()
        idleUntil { search.viewModel.query.value == "" && search.viewModel.state.value == State.Initial }
        assertFalse(tabs.isFinishing)
    }
}
