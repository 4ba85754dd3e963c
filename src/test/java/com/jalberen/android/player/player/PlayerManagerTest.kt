/*
 * Exercises the player manager under Robolectric, with real content from the repository and media
 * registered with the MediaPlayer shadow so playback advances with the test clock. Two helpers
 * prepare a track: playable loads its assets and registers each one, and media registers one asset
 * and returns its data source. The tests drive playPlaylist, queue edits and playAsset. They then
 * check PlayerInfo's key (asset id paired with state), queue index and queue, and the history rows
 * the player writes. Every test signs in first.
 */
package com.jalberen.android.player.player

import androidx.work.WorkManager
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.PlayerInfo.State
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.prototype.util.ktx.combine
import com.jalberen.android.shared.util.CoroutineUtils
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/**
 * A track's assets from the backend stand-in, linked to their track, their media known to the MediaPlayer shadow;
 * first waits out the wipe that the harness's sign-out starts.
 */
fun AppTest.playable(trackId: String): List<Asset> {
    // An empty work list does not count as done, so the wait also covers the time before the wipe
    // is enqueued.
    idleUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork("DataWipingWorker").get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
    // The !! fails the test at once if the repository has no such track.
    val track = combine(runBlocking { component.contentRepository().getTrack(trackId) }!!)
    track.assets.forEach { media(it) }
    return track.assets
}

/**
 * Registers the asset's media URI at the asset's length with a 50 ms preparation delay; the
 * returned source lets a test attach an exception to the same media.
 */
fun AppTest.media(a: Asset): DataSource =
    DataSource.toDataSource(component.playerManager().assetDownloadHelper.mediaUri(a))
        .also { ShadowMediaPlayer.addMediaInfo(it, MediaInfo(a.durationMs.toInt(), 50)) }

class PlayerManagerTest : AppTest() {
    private val pm get() = component.playerManager()
    /**
     * Each read takes the latest published PlayerInfo and throws if none has been published yet.
     */
    private val info get() = pm.playerInfo.value!!

    @Test
    fun playsListPausesResumesMovesOnAndWritesHistory() {
        signIn()
        val (a, b) = playable("101")
        val repo = component.viewModelFactory().create(AssetOptionsViewModel::class.java).historyRepository
        val history = HistoryUseCase(repo, CoroutineUtils()).getHistory()
        pm.playPlaylist(a, listOf(a, b))
        idle(200)
        assertEquals(a.id to State.PLAYING, info.key)
        idle(3000)
        // Calling playPlaylist again for the asset that is playing pauses it instead of
        // restarting; the next call resumes it.
        pm.playPlaylist(a, listOf(a, b))
        assertEquals(a.id to State.PAUSED, info.key)
        // After 200 + 3000 ms of playing, saved progress is about 3200 ms, so 3100..3300 allows
        // for timing slack; the recorded duration must be 8000 ms.
        idleUntil { runBlocking { repo.getHistoryItem(a.id) }?.let { it.progress in 3100..3300 && it.duration == 8000 } == true }
        pm.playPlaylist(a, listOf(a, b))
        assertEquals(a.id to State.PLAYING, info.key)
        // 3200 ms played plus 5000 more passes the 8000 ms end, so the player has moved on to b at
        // queue index 1.
        idle(5000)
        assertEquals(b.id to State.PLAYING, info.key)
        assertEquals(1, info.queueIndex)
        // Track id "101" is stored as the number 101 in history.
        idleUntil { history.replayCache.firstOrNull()?.any { it.assetId == a.id && it.isFinished && it.trackId == 101L } == true }
    }

    @Test
    fun queueEditsKeepOrMoveTheCurrentAsset() {
        signIn()
        val (a, b) = playable("101")
        val c = playable("102")[0]
        val ids = { info.queue.map { it.id } }
        // Starts at b, which is index 1 of [a, b, c].
        pm.playPlaylist(b, listOf(a, b, c))
        idle(200)
        // Removing an entry before the current one shifts the index from 1 to 0 and keeps b
        // playing.
        pm.removeFromQueue(0)
        assertEquals(listOf(b.id, c.id), ids())
        assertEquals(0 to (b.id to State.PLAYING), info.queueIndex to info.key)
        // Queue becomes [b, c, a]; removing the playing b then leaves [c, a], and c, the next
        // entry, plays at index 0.
        pm.appendToQueue(a)
        pm.removeFromQueue(0)
        idle(200)
        assertEquals(listOf(c.id, a.id), ids())
        assertEquals(0 to (c.id to State.PLAYING), info.queueIndex to info.key)
        // Replacing the queue keeps the playing asset c and finds its new index, 1.
        pm.queue = listOf(a, c)
        assertEquals(1 to (c.id to State.PLAYING), info.queueIndex to info.key)
        // Playing an asset that is already queued jumps to it at index 0 instead of adding it.
        pm.playAsset(a)
        idle(200)
        assertEquals(0 to (a.id to State.PLAYING), info.queueIndex to info.key)
        // An empty queue resets PlayerInfo to its default value.
        pm.queue = emptyList()
        assertEquals(PlayerInfo(), info)
    }

    @Test
    fun expiredAndFailingMediaAreNotPlayed() {
        signIn()
        // The expired asset is refused before playback starts, so PlayerInfo stays at its default.
        pm.playAsset(playable("109").first { it.name == "Expired workbook" })
        assertEquals(PlayerInfo(), info)
        val a = playable("102")[0]
        // The shadow throws this IOException when the media is set as the data source, and the
        // manager reports ERROR for the asset.
        ShadowMediaPlayer.addException(media(a), IOException("unreadable"))
        pm.playAsset(a)
        idle()
        assertEquals(a.id to State.ERROR, info.key)
    }
}
