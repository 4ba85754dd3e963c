/*
 * Supplies the app-wide objects as @Singleton methods whose parameters name their dependencies:
 * the HTTP stack runs from Cache to OkHttpClient to Retrofit to ApiService, and the preferences
 * repository sits on the DataStore and Gson. Methods that take a Context receive provideContext's
 * application context, not the context the module holds.
 */
package com.jalberen.android.shared.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.jalberen.android.shared.data.FirebaseAuthDataSource
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.helper.ApiService
import com.jalberen.android.shared.util.CoroutineUtils
import com.jalberen.android.shared.util.getStringByResourceName
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app-wide bindings every feature shares. Built with the application context.
 */
@Module
class SharedModule(private val context: Context) {

    /**
     * Uses the application context so singletons keep no shorter-lived context alive.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = context.applicationContext

    @Provides
    @Singleton
    fun provideCoroutineUtils(): CoroutineUtils = CoroutineUtils()

    @Provides
    @Singleton
    fun provideDataStore(context: Context, coroutineUtils: CoroutineUtils): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(scope = coroutineUtils.appScope) {
            // The file named jalberen_preferences lives under the app's files directory; DataStore
            // forbids two active instances on one file, which the @Singleton scope guards against
            // within one component.
            context.preferencesDataStoreFile(DATA_STORE_NAME)
        }

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    @Provides
    @Singleton
    fun provideUserPreferencesRepository(
        dataStore: DataStore<Preferences>,
        gson: Gson,
        context: Context
    ): UserPreferencesRepository = UserPreferencesRepository(dataStore, gson, context)

    @Provides
    @Singleton
    fun provideFirebaseAuthDataSource(): FirebaseAuthDataSource = FirebaseAuthDataSource(FirebaseAuth.getInstance())

    /**
     * The cache size is in bytes: 10L * 1024 * 1024 = 10,485,760, stored in http_cache under
     * cacheDir, which the system may clear.
     */
    @Provides
    @Singleton
    fun provideCache(context: Context): Cache = Cache(File(context.cacheDir, HTTP_CACHE_DIR), HTTP_CACHE_SIZE)

    /**
     * Only the cache is configured; timeouts and other settings stay at OkHttp's defaults.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(cache: Cache): OkHttpClient = OkHttpClient.Builder().cache(cache).build()

    /**
     * The backend's base URL is the string resource "backend_url".
     */
    @Provides
    @Singleton
    fun provideRetrofit(context: Context, okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(getStringByResourceName(context, "backend_url"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Retrofit builds the implementation from ApiService's annotations, resolved against the base
     * URL above.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /** The app's title: its label. */
    @Provides
    @Singleton
    @Named("title")
    fun provideTitle(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The backend API key: the string resource "jalberen_api_key", empty when the app has none. */
    @Provides
    @Singleton
    @Named("JalberenApiKey")
    fun provideJalberenApiKey(context: Context): String = try {
        // Any Exception from the lookup, not only a missing resource, falls back to the empty
        // string.
        getStringByResourceName(context, "jalberen_api_key")
    } catch (e: Exception) {
        ""
    }

    private companion object {
        const val DATA_STORE_NAME = "jalberen_preferences"
        const val HTTP_CACHE_DIR = "http_cache"
        /**
         * The Long suffix keeps the product in Long arithmetic, matching Cache's maxSize
         * parameter.
         */
        const val HTTP_CACHE_SIZE = 10L * 1024 * 1024
    }
}
