package com.jalberen.android.prototype.trackDetails

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.openTabs
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.tabs.hostNav
import com.jalberen.android.prototype.tabs.topFragment
import com.jalberen.android.prototype.testing.AppTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@Config(qualifiers = "w411dp-h2000dp")
class TrackDetailsTest : AppTest() {

    private val LOCK = "\uD83D\uDD12"

    @get:Rule val compose = createEmptyComposeRule()

    private fun shows(t: String) = compose.onAllNodesWithText(t).fetchSemanticsNodes().isNotEmpty()

    private fun details(tabs: TabActivity, id: String): TrackDetailsComposeFragment {
        tabs.hostNav.navController.navigate(NavRoute.TrackDetails.append(id))
        idleUntil { (tabs.topFragment as? TrackDetailsComposeFragment)?.viewModel?.state?.value is TrackDetailComposeViewModel.State.Content }
        return tabs.topFragment as TrackDetailsComposeFragment
    }

    private fun option(label: Int) {
        compose.onAllNodesWithContentDescription(app.getString(R.string.ui_action_download))[0].performClick()
        idleUntil { shows(app.getString(label)) }
        compose.onNodeWithText(app.getString(label)).performClick()
        idle()
    }

    @Test
    fun showsTrackPlaysItsAssetsAndRunsTheOptions() {
        signIn()
        val tabs = openTabs()
        val f = details(tabs, "103")
        val (a, b) = playable("103")
        idleUntil { shows("Forest Walk") && shows("Field guide") && shows("0:09") }
        compose.onNodeWithText("Play").performClick()
        val player = component.playerManager()
        idleUntil { player.playerInfo.value?.key == a.id to PlayerInfo.State.PLAYING }
        assertEquals(listOf(a.id, b.id), player.queue.map { it.id })

        option(R.string.trackdetails_label_queue)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.trackdetails_notice_queue_success) }
        assertEquals(listOf(a.id, b.id, a.id), player.queue.map { it.id })
        option(R.string.trackdetails_label_download)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.download_notice_started) }
        idleUntil { runBlocking(Dispatchers.IO) { player.assetDownloadHelper.getDownloadedAsset(a.id(), a.downloadType) }?.isCompleted == true }
        option(R.string.trackdetails_label_mark_played)
        idleUntil { runBlocking { f.assetOptionsViewModel.historyRepository.getHistoryItem(a.id) }?.isFinished == true }
        idleUntil { "${a.id}" in (f.viewModel.state.value as TrackDetailComposeViewModel.State.Content).model.finishedAssets }
        option(R.string.trackdetails_label_collection)
        idleUntil { tabs.hostNav.navController.currentDestination?.route == NavRoute.AddToCollection.pattern }
        assertEquals(a.id(), tabs.hostNav.navController.currentBackStackEntry!!.arguments!!.getString("assetId"))
    }

    @Test
    fun paidTrackIsLockedSharesAndLeavesAfterRemovalFromQueue() {
        signIn()
        val tabs = openTabs()
        details(tabs, "105")
        idleUntil { shows("The Lighthouse Keeper") }
        assertTrue(shows(LOCK))
        compose.onNodeWithContentDescription(app.getString(R.string.ui_action_share)).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)

        val f = details(tabs, "101")
        idleUntil { shows("Morning Calm") }
        assertTrue(!shows(LOCK) && shows("2"))
        f.playerViewModel.playPlaylist(playable("101")[0], f.viewModel.assets + playable("102"))
        idle()
        compose.onNodeWithContentDescription(app.getString(R.string.ui_action_more)).performClick()
        compose.onNodeWithText(app.getString(R.string.ui_action_remove_from_playlist)).performClick()
        idle()
        assertEquals(listOf(1021L), component.playerManager().queue.map { it.id })
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Morning Calm"))
        idleUntil { tabs.topFragment !is TrackDetailsComposeFragment || tabs.hostNav.navController.currentBackStackEntry?.arguments?.getString("trackId") == "105" }
    }
}
