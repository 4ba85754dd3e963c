/*
 * Drives the tab screen in Robolectric against the app's own graph and the local backend.
 * openTabScreenAs signs in, stores the chosen profile values, builds TabActivity and waits until
 * the bottom navigation has items; the TabActivity extensions here are also used by
 * TrackDetailsTest. The tests reach the sub-tab screen through library and read its top bar
 * through the TabHolder tag of each tab view. One test checks that the chosen sub-tab survives
 * activity recreation, both directly and after returning from a track's details. The other checks
 * that the clear button appears and disappears with the player queue.
 */
package com.jalberen.android.prototype.tabs

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.queue.ViewCenteredTabBar
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.TrackDetailsComposeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Each pair maps a profile variable key to a value label. Pairs with the same key are grouped so
 * that one call selects all of that key's values; for example, ("level" to "beginner") selects
 * only beginner. A key that is not among the stored variables makes first throw.
 */
internal fun AppTest.openTabScreenAs(vararg choice: Pair<String, String>): ActivityController<TabActivity> {
    signIn()
    val prefs = component.userPreferencesRepository()
    runBlocking {
        val vars = prefs.userPreferencesFlow.first().profileVariables
        choice.groupBy({ it.first }, { it.second }).forEach { (key, values) ->
            val v = vars.first { it.key == key }
            prefs.selectProfileValue(v, v.values.filter { it.value in values })
        }
    }
    val c = Robolectric.buildActivity(TabActivity::class.java).setup()
    // The bottom menu is filled after setup, so callers can pick tabs only once it has items.
    idleUntil { c.get().findViewById<BottomNavigationView>(R.id.tab_bottom_navigation).menu.size() > 0 }
    return c
}

internal val TabActivity.hostNav get() = supportFragmentManager.findFragmentById(R.id.tab_nav_host) as NavHostFragment
internal val TabActivity.topFragment: Fragment? get() = hostNav.childFragmentManager.primaryNavigationFragment
internal fun TabActivity.pickTab(position: Int) {
    // Relies on the menu's item ids being position plus one, so position 3 selects item id 4.
    findViewById<BottomNavigationView>(R.id.tab_bottom_navigation).selectedItemId = position + 1
}

class SubtabsTest : AppTest() {

    /**
     * Every child of the top bar must carry its TabHolder as its tag, or the cast throws.
     */
    private fun bar(f: Fragment) = f.requireView().findViewById<ViewGroup>(R.id.top_tab_bar).children
        .map { it.tag as ViewCenteredTabBar.TabHolder }.toList()

    private fun library(c: ActivityController<TabActivity>): SubtabsFragment {
        // The pick is repeated on every poll, so a selection that does not yet lead to a
        // SubtabsFragment is tried again until one with a view is on top.
        idleUntil { c.get().pickTab(3); idle(); (c.get().topFragment as? SubtabsFragment)?.view != null }
        return c.get().topFragment as SubtabsFragment
    }

    @Test
    fun subTabSwitchesAndSurvivesRecreation() {
        val c = openTabScreenAs("level" to "beginner")
        var f = library(c)
        val labels = bar(f).map { it.tab!!.tab.label }
        // With a beginner profile, the beginner sub-tab must be present and neither the advanced
        // nor the Stories one.
        assertTrue("For beginners" in labels && "For advanced" !in labels && "Stories" !in labels)
        bar(f)[1].view.performClick()
        idle()
        // This is a lambda so that each call looks the pager up in whatever f points to after f is
        // reassigned below.
        val pager = { f.requireView().findViewById<ViewPager2>(R.id.view_pager) }
        assertEquals(1, pager().currentItem)
        assertEquals(listOf(false, true), bar(f).take(2).map { it.tab!!.selected })
        // Recreation builds a new fragment, so f is looked up again and the pager lambda then
        // reads the new one.
        c.recreate()
        idleUntil { (c.get().topFragment as? SubtabsFragment)?.view != null }
        f = c.get().topFragment as SubtabsFragment
        idle()
        assertEquals(1, pager().currentItem)
        assertTrue(bar(f)[1].tab!!.selected)
        c.get().hostNav.navController.navigate(NavRoute.TrackDetails.append("101"))
        // Waits until the sub-tab view is gone, so the next recreation happens while that screen
        // only lives on the back stack.
        idleUntil { f.view == null }
        c.recreate()
        idleUntil { c.get().topFragment is TrackDetailsComposeFragment }
        // Back must return to the restored sub-tab screen with item 1 still chosen.
        c.get().onBackPressedDispatcher.onBackPressed()
        idleUntil { (c.get().topFragment as? SubtabsFragment)?.view != null }
        f = c.get().topFragment as SubtabsFragment
        idle()
        assertEquals(1, pager().currentItem)
        assertTrue(bar(f)[1].tab!!.selected)
    }

    @Test
    fun clearQueueButtonFollowsTheQueue() {
        val f = library(openTabScreenAs("level" to "beginner"))
        val fab = f.requireView().findViewById<View>(R.id.clear_fab)
        // With an empty queue, the clear button starts hidden.
        assertFalse(fab.isShown)
        val player = component.playerManager()
        player.queue = runBlocking { component.contentRepository().getTrack("101")!!.assets }
        // Advances the main looper clock by a second so that the queue change reaches the button.
        idle(1000)
        assertTrue(fab.isShown)
        fab.performClick()
        // The click must both empty the player queue and hide the button again.
        idleUntil { player.queue.isEmpty() && !fab.isShown }
    }
}
