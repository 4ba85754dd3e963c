/*
 * App.onCreate builds this graph once through Factory.create, passing the process-wide auth
 * component, and keeps it in App.component. App also pulls the player manager, content repository
 * and database out of it to wire the data-wiping worker.
 */
package com.jalberen.android.prototype.app.di

import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.auth.AuthComponent
import com.jalberen.android.data.di.DataModule
import com.jalberen.android.domain.UserProvider
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.auth.AuthRepository
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.room.AppDatabase
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.shared.data.UserPreferencesRepository
import com.jalberen.android.shared.helper.AuthHelper
import com.jalberen.android.shared.util.EventBus
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

/**
 * The app's graph. It depends on the process-wide AuthComponent for the shared bindings (context,
 * network, preferences ...) and the one AuthHelper, and adds the app's singletons, the view models
 * and the fragment injectors.
 */
@AppScope
@Component(
    dependencies = [AuthComponent::class],
    modules = [
        AppModule::class,
        DataModule::class,
        ViewModelModule::class,
        FragmentBindingModule::class,
        AndroidSupportInjectionModule::class,
    ]
)
interface AppComponent {

    /**
     * The auth component is the graph's only outside input; App reaches this factory through
     * DaggerAppComponent.factory().
     */
    @Component.Factory
    interface Factory {
        fun create(authComponent: AuthComponent): AppComponent
    }

    /**
     * Fills the injected fields of the two activities that are passed in.
     */
    fun inject(activity: MainActivity)

    fun inject(activity: TabActivity)

    fun authHelper(): AuthHelper

    fun authRepository(): AuthRepository

    fun userProvider(): UserProvider

    fun userPreferencesRepository(): UserPreferencesRepository

    fun contentRepository(): ContentRepository

    fun appDatabase(): AppDatabase

    fun playerManager(): JalberenPlayerManager

    fun eventBus(): EventBus

    /**
     * AppModule binds this to ViewModelFactory.
     */
    fun viewModelFactory(): ViewModelProvider.Factory
}
