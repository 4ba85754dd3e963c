/*
 * Tests the tab screen. The tabs the backend serves fill the bottom bar in order, and each one
 * shows its fragment when selected. New profile values change the library tab only after a
 * RefreshTabs event. With the backend down, a retry state is shown, and a failed refresh keeps the
 * tabs already stored. The library helper reads the library tab's nav argument defaults as one
 * string, and the tests look for sub-tab labels in it.
 */
package com.jalberen.android.prototype.tabActivity

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberen.android.prototype.R
import android.view.View
import com.jalberen.android.prototype.app.click
import com.jalberen.android.prototype.app.openTabs
import com.jalberen.android.prototype.app.saveProfileValues
import com.jalberen.android.prototype.browse.BrowseComposeFragment
import com.jalberen.android.prototype.feed.FeedComposeFragment
import com.jalberen.android.prototype.search.SearchComposeFragment
import com.jalberen.android.prototype.settings.SettingsFragment
import com.jalberen.android.prototype.tabs.SubtabsFragment
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.shared.util.AppEvent
import com.jalberen.stubs.backend.BackendServer
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TabActivityTest : AppTest() {

    /**
     * The cast throws if the layout has no NavHostFragment in tab_nav_host.
     */
    private val TabActivity.host get() = supportFragmentManager.findFragmentById(R.id.tab_nav_host) as NavHostFragment

    /**
     * The library tab is tabRoute(3); !! fails if the graph has no such node. Its argument
     * defaults are joined into one string for contains checks.
     */
    private fun TabActivity.library() = host.navController.graph.findNode(TabNavGraph.tabRoute(3))!!
        .arguments.values.joinToString { it.defaultValue.toString() }

    @Test
    fun servedTabsAreRenderedAndEachShowsItsScreen() {
        signIn()
        saveProfileValues()
        val tabs = openTabs()
        val bar = tabs.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation)
        assertEquals(listOf("Home", "New", "Search", "Library", "Settings"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        listOf(BrowseComposeFragment::class, FeedComposeFragment::class, SearchComposeFragment::class, SubtabsFragment::class, SettingsFragment::class)
            .forEachIndexed { position, screen ->
                bar.selectedItemId = position + 1
                idle()
                // primaryNavigationFragment is the destination now shown by the nav host.
                assertEquals(screen.java, tabs.host.childFragmentManager.primaryNavigationFragment?.javaClass)
                // isShown also needs every ancestor to be visible, so a page hidden behind another
                // fails here.
                assertTrue(tabs.host.childFragmentManager.primaryNavigationFragment!!.view!!.isShown)
            }
    }

    @Test
    fun refreshTabsRendersTheTabsOfTheNewProfileValues() {
        signIn()
        saveProfileValues("beginner")
        val tabs = openTabs()
        assertTrue(tabs.library().contains("For beginners"))
        saveProfileValues("advanced")
        // A second of idling without the event must leave the old tabs in place.
        idle(1000)
        assertFalse(tabs.library().contains("For advanced"))
        runBlocking { component.eventBus().send(AppEvent.RefreshTabs) }
        // idleUntil keeps moving the main looper until the check holds.
        idleUntil { tabs.library().contains("For advanced") }
        assertFalse(tabs.library().contains("For beginners"))
    }

    @Test
    fun withoutTheBackendTheRetryStateShowsAndTheStoredTabsAreKept() {
        // Reads AppTest's private static backend field by reflection so this test can stop and
        // restart the shared server.
        val backend = AppTest::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(null) as BackendServer
        signIn()
        saveProfileValues()
        try {
            backend.stop()
            val tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
            // With the server down, the first load fails and the empty state with its retry button
            // appears.
            idleUntil { tabs.findViewById<View>(R.id.tab_empty_state).isShown }
            backend.start()
            click(tabs, "Try again")
            val bar = tabs.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation)
            idleUntil { bar.menu.size() == 5 }
            // The item object is kept so a rebuilt menu can be told apart by identity.
            val item = bar.menu.getItem(0)
            backend.stop()
            runBlocking { component.eventBus().send(AppEvent.RefreshTabs) }
            // The refresh fails with the server down, but the menu is rebuilt; it must still hold
            // five tabs from storage.
            idleUntil { bar.menu.getItem(0) !== item }
            assertEquals(5, bar.menu.size())
        } finally {
            // Started again in finally, so later tests have a backend.
            backend.start()
        }
    }
}
