package com.jalberen.android.player.download

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalberen.android.player.model.Asset
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Downloads asset media over HTTP into the app's private storage and keeps the state of every
 * download. States are saved in shared preferences, so downloads survive a restart; a download
 * that was running when the process died comes back as STOPPED and can be refreshed.
 *
 * Every status or progress change is posted to [downloadChanged]; a deletion is posted to
 * [downloadRemoved] with status REMOVED. Both are delivered on the main thread, one event at a
 * time, so no event is merged away.
 */
@Singleton
class AssetDownloadHelper @Inject constructor(
    context: Context,
    private val okHttpClient: OkHttpClient,
    private val retrofit: Retrofit,
    private val gson: Gson,
) {
    private val appContext: Context = context.applicationContext ?: context
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())

    private val states = ConcurrentHashMap<String, DownloadState>()
    private val jobs = ConcurrentHashMap<String, Job>()

    private val _downloadChanged = MutableLiveData<DownloadState>()
    val downloadChanged: LiveData<DownloadState> get() = _downloadChanged

    private val _downloadRemoved = MutableLiveData<DownloadState>()
    val downloadRemoved: LiveData<DownloadState> get() = _downloadRemoved

    /** The folder downloaded media is written to. */
    val downloadDir: File get() = File(appContext.filesDir, DOWNLOAD_DIR).apply { mkdirs() }

    init {
        prefs.all.values.forEach { json ->
            val saved = (json as? String)?.let { runCatching { gson.fromJson(it, DownloadState::class.java) }.getOrNull() }
                ?: return@forEach
            // A download cut off by the end of the process cannot resume where it stopped.
            val restored = if (saved.isInProgress) saved.copy(status = DownloadState.Status.STOPPED) else saved
            states[restored.assetId] = restored
        }
    }

    /** Every known download, newest first. */
    fun getDownloads(): List<DownloadState> = states.values.sortedByDescending { it.startedAt }

    /**
     * The download of one asset, or null when it was never downloaded, was deleted, or was
     * downloaded under another download type.
     */
    fun getDownloadedAsset(assetId: String, downloadType: String?): DownloadState? {
        val state = states[assetId] ?: return null
        if (downloadType != null && state.downloadType != null && state.downloadType != downloadType) return null
        return state
    }

    /** True while any download is queued or being written. */
    fun hasActiveDownloads(): Boolean = states.values.any { it.isInProgress }

    /**
     * The file of a completed download of [assetId], or null when there is none on the device.
     */
    fun getLocalFile(assetId: String): File? {
        val state = states[assetId]?.takeIf { it.isCompleted } ?: return null
        return File(state.localPath).takeIf { it.isFile }
    }

    /**
     * Where the media of [asset] is played from: its downloaded file when complete, otherwise its
     * address resolved against the backend's base address. Null when the asset has no media.
     */
    fun mediaUri(asset: Asset): String? =
        getLocalFile(asset.id())?.absolutePath ?: resolveUrl(asset.url)

    /**
     * Starts (or restarts) downloading the media of [asset]. Returns the queued state, or null
     * when the asset has no media address.
     */
    fun startDownload(asset: Asset): DownloadState? {
        val url = resolveUrl(asset.url) ?: return null
        return startDownload(asset.id(), url, asset.name, asset.downloadType)
    }

    /**
     * Downloads again from the address saved with the download, e.g. after it failed, stopped or
     * neared its expiry. Returns the new state, or null when the asset was never downloaded.
     */
    fun refreshDownload(assetId: String): DownloadState? {
        val state = states[assetId] ?: return null
        if (state.url.isBlank()) return null
        return startDownload(state.assetId, state.url, state.title, state.downloadType)
    }

    /** Cancels a running download and keeps it as STOPPED. */
    fun stopDownload(assetId: String) {
        jobs.remove(assetId)?.cancel()
        states[assetId]?.takeIf { it.isInProgress }?.let {
            update(it.copy(status = DownloadState.Status.STOPPED))
        }
    }

    /**
     * Cancels and deletes the download of [assetId] with its file. The last state is posted to
     * [downloadRemoved] with status REMOVED. Returns that state, or null when there was none.
     */
    fun removeDownload(assetId: String): DownloadState? {
        val state = states[assetId] ?: return null
        jobs.remove(assetId)?.cancel()
        update(state.copy(status = DownloadState.Status.REMOVING))
        deleteFiles(state)
        states.remove(assetId)
        prefs.edit().remove(assetId).apply()
        val removed = state.copy(status = DownloadState.Status.REMOVED)
        post(_downloadRemoved, removed)
        return removed
    }

    /** Deletes every download and the whole download folder. */
    fun removeAll() {
        states.keys.toList().forEach { removeDownload(it) }
        File(appContext.filesDir, DOWNLOAD_DIR).deleteRecursively()
        prefs.edit().clear().apply()
    }

    private fun startDownload(assetId: String, url: String, title: String, downloadType: String?): DownloadState {
        jobs.remove(assetId)?.cancel()
        val target = File(downloadDir, fileName(assetId))
        val queued = DownloadState(
            assetId = assetId,
            status = DownloadState.Status.QUEUED,
            localPath = target.absolutePath,
            title = title,
            url = url,
            downloadType = downloadType,
            startedAt = System.currentTimeMillis(),
        )
        update(queued)
        // Registered before it starts, so the job can tell whether it is still the current one.
        val job = scope.launch(start = CoroutineStart.LAZY) { download(queued, target) }
        jobs[assetId] = job
        job.start()
        return queued
    }

    private suspend fun download(queued: DownloadState, target: File) {
        val job = kotlin.coroutines.coroutineContext[Job]
        // A stopped, deleted or restarted download no longer writes its state.
        fun update(state: DownloadState) {
            if (jobs[queued.assetId] === job) this.update(state)
        }
        val partial = File(target.parentFile, target.name + PARTIAL_SUFFIX)
        var state = queued
        try {
            val request = Request.Builder().url(queued.url).get().build()
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${queued.url}")
                val body = response.body ?: throw IOException("Empty body for ${queued.url}")
                val total = body.contentLength()
                state = state.copy(status = DownloadState.Status.DOWNLOADING, totalBytes = total)
                update(state)

                var written = 0L
                var lastPost = 0L
                body.byteStream().use { input ->
                    partial.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (true) {
                            kotlin.coroutines.coroutineContext.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            written += read
                            val now = System.currentTimeMillis()
                            if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                                lastPost = now
                                state = state.copy(downloadedBytes = written, percentCompleted = fraction(written, total))
                                update(state)
                            }
                        }
                    }
                }
                if (total >= 0 && written != total) throw IOException("Got $written of $total bytes")
                if (target.exists()) target.delete()
                if (!partial.renameTo(target)) throw IOException("Cannot move the download to $target")
                state = state.copy(
                    status = DownloadState.Status.COMPLETED,
                    downloadedBytes = written,
                    totalBytes = written,
                    percentCompleted = 1f,
                )
                update(state)
            }
        } catch (e: CancellationException) {
            partial.delete()
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Download of asset ${queued.assetId} failed")
            partial.delete()
            update(state.copy(status = DownloadState.Status.FAILED))
        } finally {
            if (job != null) jobs.remove(queued.assetId, job)
        }
    }

    private fun update(state: DownloadState) {
        states[state.assetId] = state
        prefs.edit().putString(state.assetId, gson.toJson(state)).apply()
        post(_downloadChanged, state)
    }

    private fun post(target: MutableLiveData<DownloadState>, state: DownloadState) {
        if (Looper.myLooper() == Looper.getMainLooper()) target.value = state
        else mainHandler.post { target.value = state }
    }

    private fun deleteFiles(state: DownloadState) {
        if (state.localPath.isNotBlank()) {
            val file = File(state.localPath)
            file.delete()
            File(file.parentFile, file.name + PARTIAL_SUFFIX).delete()
        }
    }

    private fun resolveUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        url.toHttpUrlOrNull()?.let { return it.toString() }
        return retrofit.baseUrl().resolve(url)?.toString()
    }

    private fun fraction(done: Long, total: Long): Float =
        if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f

    private fun fileName(assetId: String) = assetId.replace(Regex("[^A-Za-z0-9_.-]"), "_")

    companion object {
        private const val PREFERENCES_NAME = "asset-downloads"
        private const val DOWNLOAD_DIR = "downloads"
        private const val PARTIAL_SUFFIX = ".part"
        private const val BUFFER_SIZE = 16 * 1024
        private const val PROGRESS_INTERVAL_MS = 250L
    }
}
