/*
 * Fetches browse, feed, playlist, search, tag, tab and passphrase data from JalberenDao and keeps
 * in-memory caches of what it returns. Most track lists are passed through combine, then
 * persistTracks stores each track and asset by id in two concurrent maps. getTrack checks those
 * maps first, then the Room database, then the network, while getAsset checks the map and then
 * Room only. Tab config is cached together with the condition values it was fetched for, and
 * passphrases are kept as JSON in shared preferences. The deprecated LiveData paths keep
 * per-target and per-playlist LiveData and Job maps, and a permissions update cancels in-flight
 * target jobs and refetches every target ever requested.
 */
package com.jalberen.android.prototype.browse

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.BrowseItem
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.player.model.FeedPage
import com.jalberen.android.player.model.Passphrase
import com.jalberen.android.player.model.RichPlaylist
import com.jalberen.android.player.model.SearchFilter
import com.jalberen.android.player.model.SearchResult
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.player.ReqHolder
import com.jalberen.android.prototype.net.JalberenDao
import com.jalberen.android.prototype.permissions.PermissionsHelper
import com.jalberen.android.prototype.room.AppDatabase
import com.jalberen.android.prototype.room.models.AssetDb
import com.jalberen.android.prototype.util.ktx.combine
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.util.CoroutineUtils
import com.jalberen.android.ui.util.AppFlags
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The context is used only to open the passphrase preferences and is not kept as a field.
 */
class ContentRepository(
    private val coroutineUtils: CoroutineUtils,
    internal val database: AppDatabase,
    internal val jalberenDao: JalberenDao,
    private val permissionsHelper: PermissionsHelper,
    private val gson: Gson,
    context: Context
) {
    /**
     * Holds each passphrase as Gson JSON, keyed by the passphrase id passed to fetchPassphrase.
     */
    private val prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)

    /**
     * Holds the last tab config fetched by getTabs, paired with conditionValue below, which holds
     * the values it was requested with.
     */
    private var tabConfig: List<MainTabConfig> = emptyList()
    private var conditionValue: List<String> = emptyList()

    /**
     * Keyed by track id. persistTracks writes it on Dispatchers.IO and other methods read it from
     * the callers' contexts, so it is a concurrent map.
     */
    internal var tracks: MutableMap<String, Track> = ConcurrentHashMap()

    /**
     * Keyed by asset id and filled alongside tracks, both in persistTracks and on getTrack's
     * network path.
     */
    private var assets: MutableMap<String, Asset> = ConcurrentHashMap()

    /**
     * Keeps one LiveData per playlist id (and per target id below), so repeated calls for the same
     * id return the same instance. The keys of playlistsByTargetId are the targets refetched after
     * a permissions change.
     */
    @Deprecated("")
    private val playlistById = HashMap<String, MutableLiveData<ReqHolder<RichPlaylist>>>()
    @Deprecated("")
    private val playlistsByTargetId = HashMap<String, MutableLiveData<ReqHolder<List<RichPlaylist>>>>()

    /**
     * An entry in either job map means a fetch for that id is in flight. The fetch methods then
     * return the existing LiveData instead of launching a second job.
     */
    @Deprecated("")
    internal val jobByPlaylistId = HashMap<String, Job>()
    internal val jobByTargetId = HashMap<String, Job>()

    /**
     * Caches getPlaylistTracks results per endpoint id. Only successful responses are stored here.
     */
    @Deprecated("")
    private var playlists = mutableMapOf<String, List<RichPlaylist>>()

    /**
     * observeForever keeps this observer for the repository's whole lifetime. LiveData requires
     * that call on the main thread, so construction must happen there.
     */
    init {
        permissionsHelper.permissionsUpdated.observeForever {
            requestForceRefreshLoadedLayouts()
        }
    }

    /**
     * The callback ignores its second argument and persists the delivered tracks in appScope
     * without waiting.
     */
    @Deprecated("")
    val trackFetcher = TrackFetcher(jalberenDao) { tracks, _ ->
        coroutineUtils.appScope.launch {
            persistTracks(tracks)
        }
    }

    /**
     * Receives one post per persistTracks call, after both caches are updated. With postValue,
     * several quick posts may reach observers as a single delivery.
     */
    internal val _onTracksPersisted = MutableLiveData<Unit>()

    /**
     * A permissions string is sent only when the usesPermissions flag is set; otherwise null goes
     * to the DAO. Every track list in each item goes through combine. On success, the tracks are
     * persisted before the result is returned.
     */
    suspend fun getBrowseItems(endpointId: String): Result<List<BrowseItem>> {
        val usesPermissions = AppFlags().setting.usesPermissions
        val permissions: String? = if (usesPermissions) {
            permissionsHelper.refreshPermissions()
        } else {
            null
        }
        // Inside the run blocks below, `tracks` resolves to the receiver's own tracks property,
        // which shadows the repository's map.
        return jalberenDao
            .getBrowseItems(endpointId, permissions)
            .map { data ->
                data.items.map { item ->
                    item.copy(
                        history = item.history?.run { copy(tracks = combine(tracks)) },
                        playlist = item.playlist?.run { copy(tracks = combine(tracks)) },
                        playlists = item.playlists.map { playlist ->
                            playlist.copy(tracks = combine(playlist.tracks))
                        },
                    )
                }
            }.onSuccess { items ->
                items.forEach { item ->
                    item.history?.let { persistTracks(it.tracks) }
                    // Here too, `tracks` is the playlist's list, not the repository cache.
                    item.playlist?.run { persistTracks(tracks) }
                    item.playlists?.forEach { persistTracks(it.tracks) }
                }
            }
    }

    /**
     * Returns null on failure, and in that case nothing is persisted.
     */
    suspend fun fetchTracks(
        tags: List<String>?,
        prefNames: List<String>?,
        prefValues: List<String>?
    ): List<Track>? {
        val trackPage = jalberenDao.fetchTracks(tags, prefNames, prefValues).map { item ->
            combine(item)
        }
        val tracks = trackPage.getOrNull()
        tracks?.let { persistTracks(it) }
        return tracks
    }

    /**
     * With no stored string, fromJson gets null and returns null, so the passphrase is fetched
     * from the network. It is then saved asynchronously with apply() before being returned.
     */
    suspend fun fetchPassphrase(id: String, userId: String): Passphrase? {
        val key = prefs.getString(id, null)
        return gson.fromJson(key, Passphrase::class.java) ?: run {
            val newKey = jalberenDao.getPassphrase(id, userId)
            prefs.edit().putString(id, gson.toJson(newKey)).apply()
            newKey
        }
    }

    /**
     * Unless isAllTags is set, null or empty slugs give an empty success with no network call.
     * With isAllTags, slugs are passed as given, even when null.
     */
    suspend fun fetchTags(
        slugs: List<String>? = null,
        isAllTags: Boolean = false,
    ): Result<List<Tag>> {
        if (!isAllTags) {
            if (slugs.isNullOrEmpty()) return Result.success(emptyList())
        }
        val tags = jalberenDao.fetchTags(slugs)
        return tags
    }

    /**
     * Unlike fetchTracks, this returns the DAO's list directly with no Result wrapping, and
     * persists it first.
     */
    suspend fun getTracks(tag: Tag): List<Track> {
        val tracks = jalberenDao.fetchTracks(tag.slug).run {
            combine(this)
        }
        persistTracks(tracks)
        return tracks
    }

    /**
     * Lookup order is memory, then Room, then network. A Room hit is cached as loaded, and combine
     * runs on every read. A network hit caches the raw track and the assets of its combined form.
     * Neither path posts _onTracksPersisted.
     */
    suspend fun getTrack(id: String): Track? {
        val track = tracks[id]?.let { combine(it) }
            ?: database.tracksDao().getTrackById(id)?.fromDbItem()?.also { tracks[id] = it }
                ?.let { combine(it) }
            ?: withContext(Dispatchers.IO) {
                val track = jalberenDao.getTrack(id)
                track?.let { t -> tracks[id] = t; combine(t).assets.forEach { assets[it.id()] = it } }
                track
            }
        return track
    }

    /**
     * With ensureHasTrack, the memory cache is skipped, so the asset always comes from Room with
     * its track loaded by trackId. Without it, a cached asset is returned as stored. Room results
     * are not added to the assets map, and there is no network fallback.
     */
    suspend fun getAsset(id: String, ensureHasTrack: Boolean = false): Asset? {
        val cachedAsset = if (ensureHasTrack) null else assets[id]
        return if (cachedAsset != null) {
            cachedAsset
        } else {
            database.assetsDao().getAssetById(id)?.let {
                AssetDb.fromDbItem(it).apply {
                    track = database.tracksDao().getTrackById(it.trackId)?.fromDbItem()
                }
            }
        }
    }

    /**
     * Reads Room only, running one track query per asset. Ids not found are simply absent, and
     * associateBy keeps the last asset for a repeated id.
     */
    suspend fun getAssets(idList: List<String>): Map<String, Asset> {
        return if (idList.isNullOrEmpty()) {
            HashMap()
        } else {
            database.assetsDao().getAssetsById(idList).map {
                AssetDb.fromDbItem(it).apply {
                    track = database.tracksDao().getTrackById(it.trackId)?.fromDbItem()
                }
            }.associateBy { it.id() }
        }
    }

    /**
     * Reads Room only and bypasses the memory cache. Each track goes through combine and is keyed
     * by its database id.
     */
    suspend fun getTracks(idList: List<String>): Map<String, Track> {
        return if (idList.isNullOrEmpty()) {
            HashMap()
        } else {
            val trackDb = database.tracksDao().getTracksByIds(idList)
            val tracksById = HashMap<String, Track>()
            if (trackDb.isNotEmpty()) {
                trackDb.forEach {
                    tracksById[it.trackDb.id] = combine(it.fromDbItem())
                }
            }
            tracksById
        }
    }

    /**
     * Example: calling with values ["a"] fetches; calling again with ["a"] returns the cache;
     * calling with ["b"] refetches. conditionName is not compared, so a change in names alone
     * returns the cached config. A failure empties tabConfig, which forces a refetch on the next
     * call.
     */
    suspend fun getTabs(
        conditionName: List<String>,
        conditionValue: List<String>
    ): Result<List<MainTabConfig>> {
        val config = tabConfig
        val cachedValue = this.conditionValue
        return when {
            config.isEmpty() || conditionValue != cachedValue -> {
                this.conditionValue = conditionValue
                jalberenDao.getTabs(conditionName, conditionValue).also { result ->
                    tabConfig = if (result.isSuccess) result.getOrThrow() else emptyList()
                }
            }
            else -> Result.success(tabConfig)
        }
    }

    /**
     * SearchFilter.ALL and null both send no filter. The persisted tracks are the combined ones,
     * but the returned SearchResult keeps the tracks exactly as the DAO gave them.
     */
    suspend fun search(query: String, searchFilter: SearchFilter?): SearchResult {
        return getPermissions().let { permissions ->
            jalberenDao.search(query, searchFilter?.takeUnless { it ==  SearchFilter.ALL }?.value, permissions).also {
                persistTracks(combine(it.tracks))
            }
        }
    }

    /**
     * Uses the same rule as getBrowseItems: refreshed permissions only when usesPermissions is
     * set, otherwise null.
     */
    private suspend fun getPermissions(): String? {
        val usesPermissions = AppFlags().setting.usesPermissions
        val permissions: String? = if (usesPermissions) {
            permissionsHelper.refreshPermissions()
        } else {
            null
        }
        return permissions
    }

    @Deprecated("Use getBrowseItems")
    suspend fun getPlaylistTracks(
        endpointId: String,
        permissions: Map<String, String>,
        forceRefresh: Boolean
    ): Result<List<RichPlaylist>> {
        // The cached list for an endpoint is served until forceRefresh is passed or clearCache
        // runs.
        return if (!forceRefresh && playlists.isNotEmpty() && playlists.containsKey(endpointId)) {
            Result.success(playlists[endpointId]!!)
        } else {
            jalberenDao
                .getPlaylistTracks(endpointId, permissions)
                .map { playlists ->
                    playlists.map { playlist ->
                        playlist.copy(
                            tracks = combine(playlist.tracks),
                        )
                    }
                }
                .onSuccess { playlists ->
                    this@ContentRepository.playlists[endpointId] = playlists
                    playlists.forEach { persistTracks(it.tracks) }
                }
        }
    }

    /**
     * Reads only the cached config and never fetches. It returns null before getTabs succeeds,
     * after a failed fetch, or after clearCache.
     */
    fun getTab(type: MainTabConfig.Type, index: Int): MainTabConfig? {
        return tabConfig.firstOrNull {it.type == type && index == it.index }
    }

    /**
     * Each result's track goes through combine, and on success all result tracks are persisted
     * before returning.
     */
    suspend fun fetchFeed(id: Long, filters: List<FeedPage.Filter.Option>? = null): Result<FeedPage> {
        return jalberenDao.fetchFeed(id, filters).map { data ->
            data.copy(
                results = data.results.map { item ->
                    item.copy(
                        track = combine(item.track),
                    )
                },
            )
        }.onSuccess { page ->
            persistTracks(page.results.map { it.track })
        }
    }

    /**
     * The playlist's tracks go through combine and are persisted on success.
     */
    suspend fun fetchPlaylist(id: Long): Result<BrowsePlaylist> {
        return jalberenDao.fetchPlaylist(id).map { data ->
            data.copy(
                tracks = combine(data.tracks),
            )
        }.onSuccess { playlist ->
            persistTracks(playlist.tracks)
        }
    }

    /**
     * A track whose id() is null is not cached, but its assets still are.
     */
    internal suspend fun persistTracks(value: List<Track>) {
        withContext(Dispatchers.IO) {
            value.forEach { track ->
                track.id()?.let { tracks[it] = track }
                track.assets.forEach { assets[it.id()] = it }
            }
            _onTracksPersisted.postValue(Unit)
        }
    }

    /**
     * Clears only the in-memory caches. The Room data, stored passphrases, deprecated LiveData
     * maps and job maps are left as they are.
     */
    fun clearCache() {
        tracks.clear()
        assets.clear()
        playlists.clear()
        tabConfig = emptyList()
        conditionValue = emptyList()
    }

    /**
     * Calls from here are never treated as a permissions update, so with usesPermissions set they
     * only trigger a permissions refresh.
     */
    @Deprecated("Use getBrowseItems")
    fun fetchPlaylistsByTarget(targetId: String, force: Boolean = false): LiveData<ReqHolder<List<RichPlaylist>>> {
        return fetchByTarget(targetId, force)
    }

    @Deprecated("")
    private fun fetchByTarget(
        targetId: String,
        force: Boolean = false,
        triggeredByPermissionsUpdate: Boolean = false
    ): LiveData<ReqHolder<List<RichPlaylist>>> {
        // The LiveData is registered before any early return, so even a dropped fetch leaves this
        // target in the set that the next permissions update refetches.
        val liveData = playlistsByTargetId.getOrPut(targetId) { MutableLiveData() }
        if (liveData.value != null && !force) {
            return liveData
        }
        if (jobByTargetId.containsKey(targetId)) {
            Timber.d("returning; fetching of layout($targetId) is in progress")
            return liveData
        }
        val usesPermissions = AppFlags().setting.usesPermissions
        val permissionParams = permissionsHelper.contentPermissions
        // With permissions in use, the fetch goes ahead only when requestForceRefreshLoadedLayouts
        // calls with non-empty parameters. Example: a direct call with a non-empty map still just
        // launches refreshPermissions and returns, while a null map drops the call entirely.
        if (usesPermissions) {
            when (permissionParams) {
                null -> {
                    Timber.d("fetching of layout($targetId) dropped; permissions still refreshing")
                    return liveData
                }
                else -> {
                    if (!triggeredByPermissionsUpdate || permissionParams.isEmpty()) {
                        coroutineUtils.appScope.launch {
                            permissionsHelper.refreshPermissions()
                        }
                        return liveData
                    }
                }
            }
        }

        // Because the launch is dispatched on Main, the map entry is stored before the body runs
        // and removes it.
        jobByTargetId[targetId] = coroutineUtils.appScope.launch(Dispatchers.Main) {
            val req = doFetchByTarget(permissionParams.orEmpty(), targetId)
            // A job cancelled by a permissions update stops here, so its stale result and its
            // removal of the map entry don't reach the job that replaced it.
            ensureActive()
            // Every outcome is posted. A completed result also pushes each playlist into its
            // per-playlist LiveData.
            when (req.progress) {
                ReqHolder.Progress.COMPLETED -> {
                    liveData.postValue(req)
                    req.data?.forEach { updatePlaylistLiveData(it) }
                }
                else -> {
                    liveData.postValue(req)
                }
            }
            jobByTargetId.remove(targetId)
        }
        return liveData
    }

    private fun requestForceRefreshLoadedLayouts() {
        // The map is copied and cleared before cancelling, so the fetchByTarget calls below do not
        // see the cancelled jobs as still in progress.
        ArrayList(jobByTargetId.values).also { jobByTargetId.clear() }.forEach { it.cancel() }
        playlistsByTargetId.keys.forEach { targetId ->
            Timber.d("force-refreshing-layout: $targetId")
            fetchByTarget(targetId, force = true, triggeredByPermissionsUpdate = true)
        }
    }

    /**
     * Turns the DAO's LiveData into one suspended result and resumes on the first value that is
     * not IN_PROGRESS. Persisting a completed result runs separately and is not awaited.
     * suspendCoroutine ignores cancellation, so a cancelled caller waits for that value anyway.
     */
    @Deprecated("Use getBrowseItems")
    internal suspend fun doFetchByTarget(
        permissionParams: Map<String, String>,
        targetId: String
    ): ReqHolder<List<RichPlaylist>> {
        return suspendCoroutine { cont ->
            val ld = jalberenDao.requestRichPlaylists(permissionParams, targetId)
            val viewLDObserver = object : Observer<ReqHolder<List<RichPlaylist>>> {
                override fun onChanged(it: ReqHolder<List<RichPlaylist>>) {
                    if (it.progress == ReqHolder.Progress.COMPLETED) {
                        coroutineUtils.appScope.launch(Dispatchers.IO) {
                            it.data?.forEach { persistTracks(it.tracks) }
                        }
                    }
                    if (it.progress != ReqHolder.Progress.IN_PROGRESS) {
                        ld.removeObserver(this)
                        cont.resume(it)
                    }
                }
            }
            ld.observeForever(viewLDObserver)
        }
    }

    /**
     * Example: a new LiveData first gets IN_PROGRESS. An existing one with data and force reposts
     * that data as COMPLETED, then the fetch result. An existing one without data gets nothing
     * until the result arrives.
     */
    @Deprecated("Use getBrowseItems")
    fun fetchPlaylist(playlistId: String, force: Boolean = false): LiveData<ReqHolder<RichPlaylist>> {
        var isExistingLiveData = true
        val liveData = playlistById[playlistId] ?: run {
            isExistingLiveData = false
            MutableLiveData<ReqHolder<RichPlaylist>>().also { playlistById[playlistId] = it }
        }
        val hasValue = liveData.value != null

        if (hasValue && !force) {
            Timber.d("returning and existing live-data; playlistId:$playlistId")
            return liveData
        }
        if (jobByPlaylistId[playlistId] != null) {
            Timber.d("returning; fetching of playlist is in progress; playlistId:$playlistId")
            return liveData
        }
        val persistedPlaylist = liveData.value?.data

        jobByPlaylistId[playlistId] = coroutineUtils.appScope.launch(Dispatchers.Main) {
            if (persistedPlaylist != null) {
                liveData.postValue(ReqHolder(persistedPlaylist, ReqHolder.Progress.COMPLETED))
            } else if (!isExistingLiveData) {
                liveData.postValue(ReqHolder(null, ReqHolder.Progress.IN_PROGRESS))
            }
            val req = doFetchPlaylist(playlistId)
            liveData.postValue(req)
            jobByPlaylistId.remove(playlistId)
        }
        return liveData
    }

    /**
     * Skipped while a direct fetch for that playlist is in flight, so that fetch's result is the
     * one posted. It runs on Main, where the job map is also written.
     */
    @Deprecated("")
    private fun updatePlaylistLiveData(playlist: RichPlaylist) {
        coroutineUtils.appScope.launch(Dispatchers.Main) {
            if (jobByPlaylistId[playlist.playlist.id] != null) return@launch
            playlistById.getOrPut(playlist.playlist.id) { MutableLiveData() }
                .postValue(ReqHolder(playlist, ReqHolder.Progress.COMPLETED))
        }
    }

    /**
     * On completion, data is required to be non-null. The combined copy is what gets persisted and
     * pushed, while the caller is resumed with the original uncombined value.
     */
    @Deprecated("Use getBrowseItems")
    private suspend fun doFetchPlaylist(playlistId: String): ReqHolder<RichPlaylist> {
        return suspendCoroutine { cont ->
            val requestLD = jalberenDao.fetchRichPlaylist(playlistId)
            val observer = object : Observer<ReqHolder<RichPlaylist>> {
                override fun onChanged(it: ReqHolder<RichPlaylist>) {
                    if (it.progress == ReqHolder.Progress.COMPLETED) {
                        val data = it.data!!
                        val playlist = data.copy(tracks = combine(it.data!!.tracks))
                        processFetchedPlaylist(playlist)
                    }
                    if (it.progress != ReqHolder.Progress.IN_PROGRESS) {
                        requestLD.removeObserver(this)
                        cont.resume(it)
                    }
                }
            }
            requestLD.observeForever(observer)
        }
    }

    /**
     * The tracks are persisted before updatePlaylistLiveData is called, and that method posts the
     * playlist from its own Main launch.
     */
    @Deprecated("")
    private fun processFetchedPlaylist(playlist: RichPlaylist) {
        // failures while persisting the playlist are swallowed
        val handler = CoroutineExceptionHandler { _, _ -> }
        coroutineUtils.appScope.launch(Dispatchers.IO + handler) {
            persistTracks(playlist.tracks)
            updatePlaylistLiveData(playlist)
        }
    }

    companion object {
        /**
         * Name of the shared-preferences file that holds the passphrases.
         */
        private const val PREFS_KEY = "passphrase-preferences"
    }
}
