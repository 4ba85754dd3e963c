package com.jalberen.android.prototype.net

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalberen.android.player.model.BrowsePage
import com.jalberen.android.player.model.BrowsePlaylist
import com.jalberen.android.player.model.FeedPage
import com.jalberen.android.player.model.Passphrase
import com.jalberen.android.player.model.RichPlaylist
import com.jalberen.android.player.model.SearchResult
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.player.ReqHolder
import com.jalberen.android.prototype.R
import com.jalberen.android.shared.model.MainTabConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Reads the content backend: browse layouts, tracks, tags, tabs, search, feeds, playlists and
 * passphrases. The backend's address is the `backend_url` setting; requests go through the shared
 * OkHttp client (and so its cache) and carry the API key as a header.
 *
 * Calls that return a [Result] fail with the HTTP or network error; the nullable ones answer null
 * for an id the backend does not know.
 */
class JalberenDao @Inject constructor(
    context: Context,
    okHttpClient: OkHttpClient,
    gson: Gson,
    @Named("JalberenApiKey") apiKey: String,
) {

    private val api: JalberenApi = Retrofit.Builder()
        .baseUrl(context.getString(R.string.backend_url))
        .client(
            okHttpClient.newBuilder()
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header(API_KEY_HEADER, apiKey).build())
                }
                .build()
        )
        .addConverterFactory(
            GsonConverterFactory.create(gson.newBuilder().registerTypeAdapter(Date::class.java, IsoDateAdapter()).create())
        )
        .build()
        .create(JalberenApi::class.java)

    suspend fun getBrowseItems(endpointId: String, permissions: String?): Result<BrowsePage> =
        runCatching { api.getBrowseItems(endpointId, permissions).requireBody() }

    suspend fun fetchTracks(
        tags: List<String>?,
        prefNames: List<String>?,
        prefValues: List<String>?
    ): Result<List<Track>> = runCatching {
        api.fetchTracks(tags?.takeIf { it.isNotEmpty() }?.joinToString(","), prefNames, prefValues)
            .requireBody()
    }

    /** The tracks of one tag; a tag the backend does not know has none. Network errors are thrown. */
    suspend fun fetchTracks(tagSlug: String): List<Track> =
        api.fetchTracksByTag(tagSlug).bodyOrNull().orEmpty()

    suspend fun getPassphrase(id: String, userId: String): Passphrase? =
        runCatching { api.getPassphrase(id, userId).bodyOrNull() }
            .onFailure { Timber.w(it, "passphrase $id not fetched") }
            .getOrNull()

    /** Null slugs ask for every tag. */
    suspend fun fetchTags(slugs: List<String>?): Result<List<Tag>> = runCatching {
        api.fetchTags(slugs?.takeIf { it.isNotEmpty() }?.joinToString(",")).requireBody()
    }

    suspend fun getTrack(id: String): Track? =
        runCatching { api.getTrack(id).bodyOrNull() }
            .onFailure { Timber.w(it, "track $id not fetched") }
            .getOrNull()

    suspend fun getTabs(conditionName: List<String>, conditionValue: List<String>): Result<List<MainTabConfig>> =
        runCatching { api.getTabs(conditionName, conditionValue).requireBody() }

    /** A failed search answers with no results. */
    suspend fun search(query: String, type: String?, permissions: String?): SearchResult =
        runCatching { api.search(query, type, permissions).requireBody() }
            .onFailure { Timber.w(it, "search failed") }
            .getOrDefault(SearchResult())

    suspend fun getPlaylistTracks(endpointId: String, permissions: Map<String, String>): Result<List<RichPlaylist>> =
        runCatching { api.getPlaylistTracks(endpointId, permissions).requireBody() }

    suspend fun fetchFeed(id: Long, filters: List<FeedPage.Filter.Option>?): Result<FeedPage> = runCatching {
        api.fetchFeed(id, filters?.map { "${it.key}:${it.value}" }).requireBody()
    }

    suspend fun fetchPlaylist(id: Long): Result<BrowsePlaylist> =
        runCatching { api.fetchPlaylist(id).requireBody() }

    /**
     * Starts IN_PROGRESS and ends COMPLETED with the layout's playlists, or FAILED with the error.
     */
    fun requestRichPlaylists(permissions: Map<String, String>, targetId: String): LiveData<ReqHolder<List<RichPlaylist>>> =
        api.requestRichPlaylists(targetId, permissions).asLiveData()

    /**
     * Starts IN_PROGRESS and ends COMPLETED with the playlist, or FAILED (also for an unknown id).
     */
    fun fetchRichPlaylist(playlistId: String): LiveData<ReqHolder<RichPlaylist>> =
        api.fetchRichPlaylist(playlistId).asLiveData()

    private fun <T : Any> Call<T>.asLiveData(): LiveData<ReqHolder<T>> {
        val liveData = MutableLiveData(ReqHolder<T>(null, ReqHolder.Progress.IN_PROGRESS))
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                liveData.postValue(
                    if (response.isSuccessful && body != null) {
                        ReqHolder(body, ReqHolder.Progress.COMPLETED)
                    } else {
                        ReqHolder(null, ReqHolder.Progress.FAILED, HttpException(response))
                    }
                )
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                liveData.postValue(ReqHolder(null, ReqHolder.Progress.FAILED, t))
            }
        })
        return liveData
    }

    /** The body of a successful response; any failure or a missing body throws. */
    private fun <T : Any> Response<T>.requireBody(): T {
        if (!isSuccessful) throw HttpException(this)
        return body() ?: throw IOException("empty response from ${raw().request.url}")
    }

    /** The body of a successful response, or null for a 404; any other failure throws. */
    private fun <T : Any> Response<T>.bodyOrNull(): T? {
        if (code() == 404) return null
        if (!isSuccessful) throw HttpException(this)
        return body()
    }

    /** Dates travel as ISO-8601 UTC strings (with or without milliseconds) or epoch milliseconds. */
    private class IsoDateAdapter : TypeAdapter<Date>() {
        private fun formats() = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd").map {
            SimpleDateFormat(it, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        }

        override fun write(out: JsonWriter, value: Date?) {
            if (value == null) out.nullValue() else out.value(formats().first().format(value))
        }

        override fun read(reader: JsonReader): Date? {
            return when (reader.peek()) {
                JsonToken.NULL -> reader.nextNull().let { null }
                JsonToken.NUMBER -> Date(reader.nextLong())
                else -> {
                    val text = reader.nextString()
                    formats().firstNotNullOfOrNull { format ->
                        try {
                            format.parse(text)
                        } catch (e: ParseException) {
                            null
                        }
                    } ?: throw IOException("not a date: $text")
                }
            }
        }
    }

    private companion object {
        const val API_KEY_HEADER = "X-Api-Key"
    }
}
