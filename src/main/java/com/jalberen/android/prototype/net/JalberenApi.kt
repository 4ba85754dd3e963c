/*
 * Declares the Retrofit routes the app calls on the content backend. Most are suspend functions
 * returning Response, so the caller checks the status and reads the body itself.
 * requestRichPlaylists and fetchRichPlaylist return a Call, which is sent only when the caller
 * executes or enqueues it. Path values are URL-encoded into their segment, and list query
 * parameters repeat their key once per element.
 */
package com.jalberen.android.prototype.net

import com.jalberen.android.player.model.BrowsePage
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.player.model.FeedPage
import com.jalberen.android.player.model.Passphrase
import com.jalberen.android.player.model.RichPlaylist
import com.jalberen.android.player.model.SearchResult
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.shared.model.MainTabConfig
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The content backend's routes. Paths are relative, so they resolve under the base URL's path.
 * List parameters that are null are left out of the request.
 */
internal interface JalberenApi {

    /**
     * A null permissions string is dropped from the query just as null lists are.
     */
    @GET("browse/{endpointId}")
    suspend fun getBrowseItems(
        @Path("endpointId") endpointId: String,
        @Query("permissions") permissions: String?,
    ): Response<BrowsePage>

    /** Tracks that carry any of the tags or match any profile value (names and values pair up by position). */
    @GET("tracks")
    suspend fun fetchTracks(
        @Query("tags") tags: String?,
        @Query("pref_names") prefNames: List<String>?,
        @Query("pref_values") prefValues: List<String>?,
    ): Response<List<Track>>

    @GET("tags/{slug}/tracks")
    suspend fun fetchTracksByTag(@Path("slug") slug: String): Response<List<Track>>

    /**
     * The id is encoded into a single path segment, so a slash in it does not add a level.
     */
    @GET("tracks/{id}")
    suspend fun getTrack(@Path("id") id: String): Response<Track>

    /** Without slugs, every tag. */
    @GET("tags")
    suspend fun fetchTags(@Query("slugs") slugs: String?): Response<List<Tag>>

    /**
     * Both lists must be non-null and are sent as repeated keys, e.g. names [a, b] and values [x,
     * y] give condition_name=a&condition_name=b&condition_value=x&condition_value=y.
     */
    @GET("tabs")
    suspend fun getTabs(
        @Query("condition_name") conditionName: List<String>,
        @Query("condition_value") conditionValue: List<String>,
    ): Response<List<MainTabConfig>>

    @GET("search")
    suspend fun search(
        @Query("q") query: String,
        @Query("type") type: String?,
        @Query("permissions") permissions: String?,
    ): Response<SearchResult>

    /** Each selected option is sent as `filter=key:value`. */
    @GET("feeds/{id}")
    suspend fun fetchFeed(
        @Path("id") id: Long,
        @Query("filter") filters: List<String>?,
    ): Response<FeedPage>

    @GET("playlists/{id}")
    suspend fun fetchPlaylist(@Path("id") id: Long): Response<BrowsePlaylist>

    /**
     * Same route as requestRichPlaylists; each map entry becomes one query parameter named by its
     * key.
     */
    @GET("layouts/{targetId}")
    suspend fun getPlaylistTracks(
        @Path("targetId") targetId: String,
        @QueryMap permissions: Map<String, String>,
    ): Response<List<RichPlaylist>>

    @GET("layouts/{targetId}")
    fun requestRichPlaylists(
        @Path("targetId") targetId: String,
        @QueryMap permissions: Map<String, String>,
    ): Call<List<RichPlaylist>>

    @GET("rich-playlists/{id}")
    fun fetchRichPlaylist(@Path("id") playlistId: String): Call<RichPlaylist>

    /**
     * userId is non-null, so user_id is sent on every request.
     */
    @GET("passphrases/{id}")
    suspend fun getPassphrase(
        @Path("id") id: String,
        @Query("user_id") userId: String,
    ): Response<Passphrase>
}
