/*
 * Declares a Dagger component, scoped with FeatureScope, that builds its graph from the bindings
 * of a SharedComponent plus AuthModule. It injects the Firebase redirect activity and exposes the
 * auth and shared objects it can provide to code that holds the component.
 */
package com.jalberen.android.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.jalberen.android.authTypeFirebase.FirebaseAuthRedirectActivity
import com.jalberen.android.authTypeFirebase.di.AuthModule
import com.jalberen.android.player.util.AppForegroundLiveData
import com.jalberen.android.shared.data.FirebaseAuthDataSource
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.di.FeatureScope
import com.jalberen.android.shared.di.SharedComponent
import com.jalberen.android.shared.helper.ApiService
import com.jalberen.android.shared.helper.AuthHelper
import com.jalberen.android.shared.util.CoroutineUtils
import com.google.gson.Gson
import dagger.Component
import javax.inject.Named
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Component(
        dependencies = [SharedComponent::class],
        modules = [AuthModule::class]
)
@FeatureScope
interface AuthComponent {
    /**
     * Dagger generates this factory, and it is the only way to build the component; the
     * SharedComponent passed in supplies every dependency this component does not bind itself.
     */
    @Component.Factory
    interface Factory {
        fun create(sharedComponent: SharedComponent): AuthComponent
    }

    fun inject(activity: FirebaseAuthRedirectActivity)

    fun provideAuthHelper(): AuthHelper

    fun provideUserPreferencesRepository(): UserPreferencesRepository

    @Named("JalberenApiKey")
    fun provideJalberenApiKey(): String

    fun provideCache(): Cache

    fun provideOkHttpClient(): OkHttpClient

    fun provideRetrofit(): Retrofit

    fun provideApiService(): ApiService

    fun appContext(): Context

    @Named("title")
    fun provideTitle(): String

    fun gson(): Gson

    fun provideFirebaseAuthDataSource(): FirebaseAuthDataSource

    fun provideCoroutineUtils(): CoroutineUtils

    fun provideDataStore(): DataStore<Preferences>

    fun provideAppForegroundLiveData(): AppForegroundLiveData
}
