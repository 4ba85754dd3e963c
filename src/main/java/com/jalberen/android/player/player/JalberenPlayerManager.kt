package com.jalberen.android.player.player

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalberen.android.player.download.AssetDownloadHelper
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.ContentType
import com.jalberen.android.player.model.PlayerInfo
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The app's one player. It holds the play queue (every entry, including those already played),
 * the position of the current entry in it, and plays audio through [MediaPlayer]: the downloaded
 * file when there is one, otherwise the asset's address on the backend. Ebooks open in a viewer
 * instead.
 *
 * [playerInfo] holds a value from the start and gets a new one on every change of queue, current
 * asset or playback state, never for position ticks. Playing the asset that is already current
 * pauses or resumes it. At the end of an asset the next queue entry plays. What is played goes to
 * the [PlaybackRecorder]: the position every few seconds, when paused or left, and the end.
 * An asset that the [PlaybackGate] holds back does not start, and the player stays as it was.
 *
 * Call it on the main thread.
 */
@Singleton
class JalberenPlayerManager @Inject constructor(
    context: Context,
    val assetDownloadHelper: AssetDownloadHelper,
    private val recorder: PlaybackRecorder,
    private val gate: PlaybackGate,
) {
    private val appContext: Context = context.applicationContext ?: context
    private val mainHandler = Handler(Looper.getMainLooper())

    private var info = PlayerInfo()
    private val _playerInfo = MutableLiveData(info)
    val playerInfo: LiveData<PlayerInfo> get() = _playerInfo

    private var mediaPlayer: MediaPlayer? = null
    /** Where to start once the media is prepared, in milliseconds. */
    private var pendingStartMs: Int = 0

    private val progressTicker = object : Runnable {
        override fun run() {
            recordProgress()
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    /**
     * The whole queue. Setting it keeps the current asset playing when the new list holds it (by
     * id); otherwise playback stops, so setting an empty list clears the player.
     */
    var queue: List<Asset>
        get() = info.queue
        set(value) {
            val newQueue = value.toList()
            val current = info.asset
            val index = current?.let { a -> newQueue.indexOfFirst { it.id == a.id } } ?: -1
            if (index < 0) {
                stopPlayback()
                publish(PlayerInfo(queue = newQueue))
            } else {
                publish(info.copy(queue = newQueue, queueIndex = index))
            }
        }

    /**
     * Plays [assets] as the queue from [asset] (from the first entry when [asset] is null). When
     * [asset] is not in the list it plays alone. When it is already the current asset, it pauses or
     * resumes, and the queue becomes [assets].
     */
    fun playPlaylist(asset: Asset?, assets: List<Asset>) {
        val list = assets.toList()
        if (list.isEmpty()) {
            asset?.let { playAsset(it) }
            return
        }
        val start = if (asset == null) 0 else list.indexOfFirst { it.id == asset.id }
        if (start < 0) {
            playAsset(asset!!)
            return
        }
        val target = list[start]
        if (isLoaded(target)) {
            publish(info.copy(queue = list, queueIndex = start))
            togglePause()
            return
        }
        play(list, start, null)
    }

    /**
     * Plays [asset] from [progress] milliseconds (from the start when null, or when that point is
     * at the end). An asset already in the queue plays at its place there; any other becomes the
     * whole queue. When it is already the current asset, it pauses or resumes.
     */
    fun playAsset(asset: Asset, progress: Int? = null) {
        if (isLoaded(asset)) {
            togglePause()
            return
        }
        val index = info.queue.indexOfFirst { it.id == asset.id }
        if (index >= 0) {
            play(info.queue, index, progress)
        } else {
            play(listOf(asset), 0, progress)
        }
    }

    /** Pauses the current asset; does nothing unless it is playing. */
    fun pause() {
        val player = mediaPlayer ?: return
        if (info.state != PlayerInfo.State.PLAYING && info.state != PlayerInfo.State.BUFFERING) return
        runCatching { player.pause() }.onFailure { Timber.w(it, "pause failed") }
        stopTicker()
        recordProgress()
        publish(info.copy(state = PlayerInfo.State.PAUSED))
    }

    /** Resumes a paused asset, or plays again one that ended or failed. */
    fun resume() {
        val asset = info.asset ?: return
        when (info.state) {
            PlayerInfo.State.PAUSED -> {
                val player = mediaPlayer ?: return
                runCatching { player.start() }
                    .onSuccess {
                        publish(info.copy(state = PlayerInfo.State.PLAYING))
                        startTicker()
                    }
                    .onFailure { fail(it) }
            }
            PlayerInfo.State.ENDED, PlayerInfo.State.ERROR, PlayerInfo.State.IDLE ->
                play(info.queue.ifEmpty { listOf(asset) }, info.queueIndex.coerceAtLeast(0), null)
            else -> Unit
        }
    }

    /** Stops playback and forgets the current asset; the queue stays. */
    fun stop() {
        stopPlayback()
        publish(info.copy(asset = null, queueIndex = -1, state = PlayerInfo.State.IDLE))
    }

    /** Adds [asset] at the end of the queue. */
    fun appendToQueue(asset: Asset) {
        publish(info.copy(queue = info.queue + asset))
    }

    /**
     * Removes the queue entry at [index] (a position in the whole queue). Removing the current
     * entry moves on to the entry that takes its place, or stops at the end of the queue.
     */
    fun removeFromQueue(index: Int) {
        val queue = info.queue
        if (index !in queue.indices) return
        val newQueue = queue.toMutableList().apply { removeAt(index) }
        val current = info.queueIndex
        when {
            index < current -> publish(info.copy(queue = newQueue, queueIndex = current - 1))
            index > current -> publish(info.copy(queue = newQueue))
            else -> {
                val wasPlaying = info.state == PlayerInfo.State.PLAYING ||
                    info.state == PlayerInfo.State.BUFFERING || info.state == PlayerInfo.State.LOADING
                if (wasPlaying && index < newQueue.size) {
                    play(newQueue, index, null)
                } else {
                    stopPlayback()
                    publish(PlayerInfo(queue = newQueue))
                }
            }
        }
    }

    private fun isLoaded(asset: Asset): Boolean {
        val current = info.asset ?: return false
        return current.id == asset.id && mediaPlayer != null &&
            info.state != PlayerInfo.State.ENDED && info.state != PlayerInfo.State.ERROR
    }

    private fun togglePause() {
        when (info.state) {
            PlayerInfo.State.PLAYING, PlayerInfo.State.BUFFERING -> pause()
            PlayerInfo.State.PAUSED -> resume()
            // Still loading: it starts on its own.
            else -> Unit
        }
    }

    /**
     * Plays the entry at [index] of [queue] from [startMs]; false, with nothing changed, when the
     * asset has expired or the [gate] holds it back.
     */
    private fun play(queue: List<Asset>, index: Int, startMs: Int?): Boolean {
        val asset = queue[index]
        if (isExpired(asset)) {
            Timber.w("Asset ${asset.id} has expired and is not played")
            return false
        }
        if (!gate.mayPlay(asset)) return false
        if (asset.contentType == ContentType.EBOOK) {
            openInViewer(asset)
            return true
        }
        stopPlayback()
        val uri = assetDownloadHelper.mediaUri(asset)
        if (uri == null) {
            publish(PlayerInfo(asset = asset, queue = queue, queueIndex = index, state = PlayerInfo.State.ERROR))
            return true
        }
        pendingStartMs = startMs?.takeIf { it > 0 && (asset.durationMs <= 0 || it < asset.durationMs - END_MARGIN_MS) } ?: 0
        publish(PlayerInfo(asset = asset, queue = queue, queueIndex = index, state = PlayerInfo.State.LOADING))

        val player = MediaPlayer()
        mediaPlayer = player
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
        )
        player.setOnPreparedListener { prepared ->
            if (mediaPlayer !== prepared) return@setOnPreparedListener
            if (pendingStartMs > 0) prepared.seekTo(pendingStartMs)
            prepared.start()
            publish(info.copy(state = PlayerInfo.State.PLAYING))
            startTicker()
        }
        player.setOnCompletionListener { completed ->
            if (mediaPlayer === completed) onCompleted()
        }
        player.setOnErrorListener { failed, what, extra ->
            if (mediaPlayer === failed) fail(IllegalStateException("MediaPlayer error $what/$extra"))
            true
        }
        player.setOnInfoListener { source, what, _ ->
            if (mediaPlayer === source) {
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START ->
                        if (info.state == PlayerInfo.State.PLAYING) publish(info.copy(state = PlayerInfo.State.BUFFERING))
                    MediaPlayer.MEDIA_INFO_BUFFERING_END ->
                        if (info.state == PlayerInfo.State.BUFFERING) publish(info.copy(state = PlayerInfo.State.PLAYING))
                }
            }
            false
        }
        try {
            player.setDataSource(uri)
            player.prepareAsync()
        } catch (e: Exception) {
            fail(e)
        }
        return true
    }

    private fun onCompleted() {
        val asset = info.asset ?: return
        val duration = mediaPlayer?.let { runCatching { it.duration }.getOrNull() }?.toLong()?.takeIf { it > 0 }
            ?: asset.durationMs
        stopTicker()
        if (asset.contentType != ContentType.LIVE_AUDIO) recorder.onFinished(asset, duration)
        releasePlayer()
        val next = info.queueIndex + 1
        if (next !in info.queue.indices || !play(info.queue, next, null)) {
            publish(info.copy(state = PlayerInfo.State.ENDED))
        }
    }

    private fun fail(error: Throwable) {
        Timber.w(error, "Playback of ${info.asset?.id} failed")
        stopTicker()
        releasePlayer()
        publish(info.copy(state = PlayerInfo.State.ERROR))
    }

    /** Records where the current asset stands, then releases the player. */
    private fun stopPlayback() {
        stopTicker()
        if (info.state == PlayerInfo.State.PLAYING || info.state == PlayerInfo.State.BUFFERING ||
            info.state == PlayerInfo.State.PAUSED
        ) {
            recordProgress()
        }
        releasePlayer()
    }

    private fun releasePlayer() {
        val player = mediaPlayer ?: return
        mediaPlayer = null
        runCatching {
            player.setOnPreparedListener(null)
            player.setOnCompletionListener(null)
            player.setOnErrorListener(null)
            player.setOnInfoListener(null)
            player.reset()
            player.release()
        }.onFailure { Timber.w(it, "release failed") }
    }

    private fun recordProgress() {
        val asset = info.asset ?: return
        val player = mediaPlayer ?: return
        if (asset.contentType == ContentType.LIVE_AUDIO) return
        val position = runCatching { player.currentPosition }.getOrNull() ?: return
        val duration = runCatching { player.duration }.getOrNull()?.takeIf { it > 0 }?.toLong() ?: asset.durationMs
        if (duration <= 0) return
        recorder.onProgress(asset, position.toLong(), duration)
    }

    private fun startTicker() {
        mainHandler.removeCallbacks(progressTicker)
        mainHandler.postDelayed(progressTicker, PROGRESS_INTERVAL_MS)
    }

    private fun stopTicker() {
        mainHandler.removeCallbacks(progressTicker)
    }

    /** Opens an ebook in whatever viewer the device offers for its address. */
    private fun openInViewer(asset: Asset) {
        val uri = assetDownloadHelper.mediaUri(asset) ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            appContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No viewer for ebook ${asset.id}")
        } catch (e: RuntimeException) {
            Timber.w(e, "Cannot open ebook ${asset.id}")
        }
    }

    private fun isExpired(asset: Asset): Boolean = asset.expiryDate?.let { Date() >= it } ?: false

    private fun publish(newInfo: PlayerInfo) {
        info = newInfo
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _playerInfo.value = newInfo
        } else {
            mainHandler.post { _playerInfo.value = newInfo }
        }
    }

    companion object {
        /** How often the position of a playing asset is recorded. */
        const val PROGRESS_INTERVAL_MS = 10_000L
        /** A resume point this close to the end starts the asset over. */
        private const val END_MARGIN_MS = 1_000L
    }
}
