/*
 * Tests the library's downloads page. It downloads two assets, and the row of the expired one
 * opens a dialog instead of playing. The other row plays, a refresh replaces its download with a
 * newer one, and deleting both brings back the empty state. All checks read the page view model's
 * state and the player manager.
 */
package com.jalberen.android.prototype.tabs

import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.media
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.download.DownloadActionResult
import com.jalberen.android.prototype.tabs.DownloadsComposeViewModel.State
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.clickPlay
import com.jalberen.android.shared.model.SubTabConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class DownloadsTest : AppTest() {

    @Test
    fun listsDownloadsShowsExpiredDialogRefreshesAndDeletes() {
        signIn()
        val a = playable("101")[0]
        // Track 109 has more than one asset, so the expired one is picked by name.
        val expired = playable("109").first { it.name == "Expired workbook" }
        val (tab, page) = libraryPage<DownloadsComposeFragment>(SubTabConfig.Type.DOWNLOADS)
        val options = page.assetOptionsViewModel
        // The list is empty whenever the state is not Content.
        val list = { (page.viewModel.state.value as? State.Content)?.list.orEmpty() }
        fun row(x: Asset) = list().firstOrNull { it.model.asset.id == x.id }
        idleUntil { page.viewModel.state.value == State.Empty }
        for (x in listOf(a, expired)) {
            options.loadData(x)
            // loadData selects the asset, then the download action must report Started.
            assertEquals(DownloadActionResult.Started, runBlocking { options.onClickedDownloadTrack() })
        }
        idleUntil { list().size == 2 && list().all { it.download.isCompleted } }
        assertNull(ShadowDialog.getLatestDialog())
        // Clicking the expired row must show a dialog and leave the player without an asset.
        page.listener.onClickAsset(row(expired)!!.model)
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, component.playerManager().playerInfo.value!!.asset)
        media(a)
        clickPlay("Morning Calm", page.requireView())
        idleUntil { component.playerManager().playerInfo.value!!.key == a.id to PlayerInfo.State.PLAYING }
        val started = row(a)!!.download.startedAt
        // The clock moves on 50 ms, so the refreshed download's startedAt can be later than the
        // recorded one.
        idle(50)
        assertEquals(DownloadActionResult.Refreshed, options.onClickedDownloadRefreshAction(a))
        // Waits until the refreshed download is complete and started after the first one.
        idleUntil { row(a)?.download?.let { it.isCompleted && it.startedAt > started } == true }
        assertEquals(DownloadActionResult.Removed, options.onClickedDownloadDeleteAction(a))
        idleUntil { list().map { it.model.asset.id } == listOf(expired.id) }
        options.onClickedDownloadDeleteAction(expired)
        idleUntil { page.viewModel.state.value == State.Empty }
        tab.pause().stop().destroy()
    }
}
