/*
 * Singleton Dagger component built from SharedModule. It exposes shared storage, auth, networking,
 * JSON, context, foreground-state and coroutine helpers as provision methods, so whoever holds it
 * gets the same scoped instances.
 */
package com.jalberen.android.shared.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.jalberen.android.player.util.AppForegroundLiveData
import com.jalberen.android.shared.data.FirebaseAuthDataSource
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.helper.ApiService
import com.jalberen.android.shared.util.CoroutineUtils
import com.google.gson.Gson
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Singleton
@Component(modules = [SharedModule::class])
interface SharedComponent {

    fun provideDataStore(): DataStore<Preferences>
    fun provideUserPreferencesRepository(): UserPreferencesRepository
    fun provideFirebaseAuthDataSource(): FirebaseAuthDataSource
    fun provideRetrofit(): Retrofit
    fun gson(): Gson
    fun appContext(): Context

    fun provideCache(): Cache
    fun provideOkHttpClient(): OkHttpClient

    @Named("title")
    fun provideTitle(): String

    @Named("JalberenApiKey")
    fun provideJalberenApiKey(): String

    fun provideAppForegroundLiveData(): AppForegroundLiveData
    fun provideApiService(): ApiService
    fun provideCoroutineUtils(): CoroutineUtils
}
