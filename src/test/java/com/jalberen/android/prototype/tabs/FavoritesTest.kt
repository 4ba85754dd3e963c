/*
 * Tests the remote-tracks sub-tab and favourites. The remote tab lists its endpoint's tracks in
 * order. Playing one queues the assets of all rows. Starring rows shows them on the favourites
 * page, and opening a row navigates to its details. A second pass with advanced profile values
 * gets the advanced endpoint's tracks.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.saveProfileValues
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.clickPlay
import com.jalberen.android.prototype.trackDetails.shows
import com.jalberen.android.prototype.util.ktx.getSubTabModel
import com.jalberen.android.shared.model.SubTabConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * A 2000dp-tall screen, so all four remote rows can be shown at once.
 */
@Config(qualifiers = "w411dp-h2000dp")
class FavoritesTest : AppTest() {

    @Test
    fun remoteTabListsItsEndpointsTracksAndStarredOnesShowOnFavourites() {
        signIn()
        saveProfileValues()
        val (tab, remote) = libraryPage<RemoteTracksComposeFragment>(SubTabConfig.Type.REMOTE_TRACKS)
        // The favourites page is a sibling page under the same sub-tab host; single fails unless
        // there is exactly one.
        val fav = remote.requireParentFragment().childFragmentManager.fragments.filterIsInstance<FavoritesComposeFragment>().single()
        val favs = ViewModelProvider(fav, component.viewModelFactory())[FavoritesComposeViewModel::class.java]
        assertEquals("For beginners" to "remote_beginner", getSubTabModel(remote)?.run { label to endpoint_id })
        // The backend stand-in serves playlist 1 (Start here) for remote_beginner.
        val rows = { (remote.viewModel.state.value as? RemoteTracksComposeViewModel.State.Content)?.tracks.orEmpty() }
        idleUntil { rows().map { it.track.id } == listOf("101", "109", "107", "103") }
        idleUntil { shows(app.getString(R.string.li_no_bookmarks_title), fav.view) }
        rows().forEach { playable(it.track.id) }
        clickPlay("Desk Stretch", remote.requireView())
        // Waits until the player's asset id is 1091.
        idleUntil { component.playerManager().playerInfo.value?.asset?.id == 1091L }
        // The queue holds every asset of every row, in row order.
        assertEquals(rows().flatMap { it.track.assets }.map { it.id }, component.playerManager().queue.map { it.id })
        idleUntil { listOf("Morning Calm", "Desk Stretch", "Mindful Minutes", "Forest Walk").all { shows(it, remote.view) } }

        // The 50 ms between toggles gives the two stars distinct times; the expected order, 109
        // then 101, puts the latest star first.
        rows().take(2).forEach { remote.trackViewModel.toggleFavorite(it.track); idle(50) }
        idleUntil { favs.trackViewData.value.map { it.track.id } == listOf("109", "101") }
        remote.openTrack(rows()[0])
        val nav = remote.requireParentFragment().findNavController()
        idleUntil { nav.currentDestination?.route == NavRoute.TrackDetails.pattern }
        assertEquals("101", nav.currentBackStackEntry!!.arguments!!.getString("trackId"))
        // Toggling 101 again removes it, leaving only 109.
        remote.trackViewModel.toggleFavorite(rows()[0].track)
        idleUntil { favs.trackViewData.value.map { it.track.id } == listOf("109") }
        // Destroyed before the second pass, which builds a fresh tab screen.
        tab.pause().stop().destroy()

        // An advanced user gets the sub-tab of remote_advanced: playlist 4 (Going deeper).
        saveProfileValues("advanced")
        val (tab2, advanced) = libraryPage<RemoteTracksComposeFragment>(SubTabConfig.Type.REMOTE_TRACKS)
        assertEquals("For advanced", getSubTabModel(advanced)?.label)
        idleUntil { (advanced.viewModel.state.value as? RemoteTracksComposeViewModel.State.Content)?.tracks?.map { it.track.id } == listOf("104", "110", "102") }
        tab2.pause().stop().destroy()
    }
}
