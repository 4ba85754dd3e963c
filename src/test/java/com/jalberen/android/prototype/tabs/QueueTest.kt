/*
 * libraryPage opens the tab screen and selects the library tab. It waits for the sub-tab host,
 * turns its pager to the page of the given type, and returns the activity controller with that
 * page. Each wait polls with idleUntil, since fragments and views appear only after the main
 * looper runs. QueueTest plays three assets and checks what the queue page shows while it jumps,
 * removes and clears, through the clear button as well.
 */
package com.jalberen.android.prototype.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.clickPlay
import com.jalberen.android.shared.model.SubTabConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Opens the tab screen (destroy it at the end: a live composition stalls later compose tests), its library tab (the fourth the backend serves) and there the sub-tab page of [type]. */
inline fun <reified T : Fragment> AppTest.libraryPage(type: SubTabConfig.Type): Pair<ActivityController<TabActivity>, T> {
    val tab = Robolectric.buildActivity(TabActivity::class.java).setup()
    val activity = tab.get()
    val bar = activity.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation)
    // The bar must hold more than three items before the fourth can be selected.
    idleUntil { bar.menu.size() > 3 }
    // Item ids start at 1, so 4 is the fourth tab.
    bar.selectedItemId = 4
    var subtabs: SubtabsFragment? = null
    // Polls until the nav host's current destination is a SubtabsFragment with a view.
    idleUntil {
        subtabs = activity.supportFragmentManager.findFragmentById(R.id.tab_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as? SubtabsFragment
        subtabs?.view != null
    }
    // Turns the pager to the first sub-tab whose type matches.
    subtabs!!.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem =
        subtabs!!.tabModel.subtabs.indexOfFirst { it.type == type }
    var page: T? = null
    // The pager creates the page only after it is selected, so this waits for a page of type T
    // with a view.
    idleUntil { page = subtabs!!.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); page?.view != null }
    return tab to page!!
}

class QueueTest : AppTest() {

    @Test
    fun showsNowPlayingAndUpcomingJumpsRemovesAndClears() {
        signIn()
        val (a, b) = playable("101")
        val c = playable("102")[0]
        val (tab, page) = libraryPage<QueueComposeFragment>(SubTabConfig.Type.QUEUE)
        // The cast throws if the state is not Content.
        val model = { (page.viewModel.state.value as QueueComposeViewModel.State.Content).model }
        // The playing asset's id comes first, then the upcoming ones; [null] means nothing is
        // playing and the queue is empty.
        val shown = { listOf(model().playing?.asset?.id) + model().queue.map { it.asset.id } }
        page.playerViewModel.playPlaylist(a, listOf(a, b, c))
        idleUntil { shown() == listOf(a.id, b.id, c.id) }
        // Pressing a Morning Calm row must move playback to b, with only c left upcoming.
        clickPlay("Morning Calm", page.requireView(), 1)
        idleUntil { shown() == listOf(b.id, c.id) }
        page.viewModel.onClearQueueClicked()
        idleUntil { shown() == listOf(null) }
        page.playerViewModel.playPlaylist(a, listOf(a, b, c))
        idleUntil { shown() == listOf(a.id, b.id, c.id) }
        // Picks c, the second upcoming entry, as the target of the options that follow.
        page.listener.onClickMore(model().queue[1])
        page.assetOptionsViewModel.onClickedRemoveFromQueue()
        idleUntil { shown() == listOf(a.id, b.id) }
        // The clear button belongs to the sub-tab host, not to the queue page.
        val fab = page.requireParentFragment().requireView().findViewById<FloatingActionButton>(R.id.clear_fab)
        idleUntil { fab.isShown }
        fab.performClick()
        idleUntil { shown() == listOf(null) }
        // Clearing must also empty the player's own queue.
        assertEquals(emptyList<Any>(), component.playerManager().queue)
        tab.pause().stop().destroy()
    }
}
