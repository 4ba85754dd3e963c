package com.jalberen.android.prototype.tabs

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.saveProfileValues
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.shows
import com.jalberen.android.shared.model.SubTabConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h2000dp")
class FavoritesTest : AppTest() {

    @Test
    fun remoteTabListsItsEndpointsTracksAndStarredOnesShowOnFavourites() {
        val uid = signIn()
        saveProfileValues()
        val (tab, remote) = libraryPage<RemoteTracksComposeFragment>(SubTabConfig.Type.REMOTE_TRACKS)
        val fav = remote.requireParentFragment().childFragmentManager.fragments.filterIsInstance<FavoritesComposeFragment>().single()
        val favs = ViewModelProvider(fav, component.viewModelFactory())[FavoritesComposeViewModel::class.java]
        idleUntil { shows(app.getString(R.string.li_no_bookmarks_title), fav.view) && shows(app.getString(R.string.library_empty_heading_remote), remote.view) }
        assertEquals("remote_beginner", remote.viewModel.endpointId)

        Firebase.firestore.collection("users").document(uid).set(hashMapOf("remote_beginner" to listOf("106", "102")), SetOptions.merge())
        val rows = { (remote.viewModel.state.value as? RemoteTracksComposeViewModel.State.Content)?.tracks.orEmpty() }
        idleUntil { rows().map { it.track.id } == listOf("106", "102") }
        playable("106"); playable("102")
        remote.playPlaylist(rows()[1].track)
        idleUntil { component.playerManager().playerInfo.value?.asset?.id == 1021L }
        assertEquals(listOf(1061L, 1021L), component.playerManager().queue.map { it.id })

        rows().forEach { remote.trackViewModel.toggleFavorite(it.track); idle(50) }
        idleUntil { favs.trackViewData.value.map { it.track.id } == listOf("102", "106") }
        remote.openTrack(rows()[0])
        val nav = remote.requireParentFragment().findNavController()
        idleUntil { nav.currentDestination?.route == NavRoute.TrackDetails.pattern }
        assertEquals("106", nav.currentBackStackEntry!!.arguments!!.getString("trackId"))
        remote.trackViewModel.toggleFavorite(rows()[0].track)
        idleUntil { favs.trackViewData.value.map { it.track.id } == listOf("102") }
        tab.pause().stop().destroy()
    }
}
