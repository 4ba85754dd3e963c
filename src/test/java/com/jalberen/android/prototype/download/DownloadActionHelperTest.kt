/*
 * Exercises downloads through AssetOptionsViewModel and the player's asset download helper,
 * checking the file on disk, the helper's records and the asset stored in the content repository.
 * The first test downloads and then removes a track, which must clear all three. The second covers
 * a failed download of missing media, a tap on a bare asset that reports NotAvailable, and
 * refreshing a completed download, which queues it again and rewrites the same file.
 */
package com.jalberen.android.prototype.download

import com.jalberen.android.player.download.DownloadState.Status
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DownloadActionHelperTest : AppTest() {
    /**
     * A getter, so each use reads the current component's player manager.
     */
    private val helper get() = component.playerManager().assetDownloadHelper
    /**
     * Passing true asks for the asset together with its track, which the test then reads.
     */
    private fun stored(a: Asset) = runBlocking { component.contentRepository().getAsset(a.id(), true) }

    @Test
    fun downloadStoresFileAndAssetAndDeleteRemovesThem() {
        signIn()
        val a = playable("101")[0]
        val vm = component.viewModelFactory().create(AssetOptionsViewModel::class.java)
        vm.loadData(a)
        idleUntil { vm.state.value != null }
        assertEquals(DownloadActionResult.Started, runBlocking { vm.onClickedDownloadTrack() })
        idleUntil { vm.state.value?.download?.isCompleted == true }
        val file = File(vm.state.value!!.download!!.localPath)
        // Expected size is 44 + 8 × 8000 = 64044 bytes.
        assertEquals(44L + 8 * 8000, file.length())
        // Once complete, the helper's media URI for the asset is the local file's absolute path.
        assertEquals(file.absolutePath, helper.mediaUri(a))
        assertEquals("101", stored(a)?.track?.id)
        // A second tap on a completed download removes it instead of starting another.
        assertEquals(DownloadActionResult.Removed, runBlocking { vm.onClickedDownloadTrack() })
        assertFalse(file.exists())
        assertNull(helper.getDownloadedAsset(a.id(), null))
        assertNull(stored(a))
        // The state reaches REMOVED asynchronously, after the synchronous checks above.
        idleUntil { vm.state.value?.download?.status == Status.REMOVED }
    }

    @Test
    fun missingMediaFailsAndRefreshDownloadsAgain() {
        signIn()
        val a = playable("102")[0]
        // An id and url with no media behind them, which the helper records as FAILED.
        helper.startDownload(Asset(id = 999999, url = "/media/999999.wav"))
        idleUntil { helper.getDownloadedAsset("999999", null)?.status == Status.FAILED }
        val vm = component.viewModelFactory().create(AssetOptionsViewModel::class.java)
        vm.loadData(Asset(id = 5))
        assertEquals(DownloadActionResult.NotAvailable, runBlocking { vm.onClickedDownloadTrack() })
        // refreshDownload returns null for an id that has no download record.
        assertNull(helper.refreshDownload("5"))
        val first = helper.startDownload(a)!!
        idleUntil { helper.getDownloadedAsset(a.id(), a.downloadType)?.isCompleted == true }
        // Lets time pass so the refreshed download gets a later start time than the first.
        idle(50)
        assertEquals(Status.QUEUED, helper.refreshDownload(a.id())?.status)
        // A later startedAt shows the file was fetched again rather than the old record being
        // reused.
        idleUntil { helper.getDownloadedAsset(a.id(), a.downloadType)?.let { it.isCompleted && it.startedAt > first.startedAt } == true }
        // The rewritten file at the same path is 44 + 10 × 8000 = 80044 bytes.
        assertEquals(44L + 10 * 8000, File(first.localPath).length())
    }
}
