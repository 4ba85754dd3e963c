package com.jalberen.android.prototype.app

import android.app.Application
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.work.Configuration
import com.jalberen.android.auth.AuthComponentProvider
import com.jalberen.android.prototype.BuildConfig
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.di.AppComponent
import com.jalberen.android.prototype.app.di.DaggerAppComponent
import com.jalberen.android.prototype.work.DataWipingWorker
import com.jakewharton.threetenabp.AndroidThreeTen
import splitties.init.injectAsAppCtx
import timber.log.Timber

/**
 * The application: sets up what the library start-up providers would (splitties' appCtx,
 * ThreeTen's time-zone data, logging), gives WorkManager its configuration on demand, and builds
 * the app component on top of the process-wide auth (and shared) component.
 */
class App : Application(), Configuration.Provider {

    /** A context themed like the screens, for drawables that read theme attributes. */
    val drawableContext: Context by lazy { ContextThemeWrapper(this, R.style.Theme_App) }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(if (BuildConfig.DEBUG) android.util.Log.DEBUG else android.util.Log.INFO)
            .build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        injectAsAppCtx()
        AndroidThreeTen.init(this)
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        }
        component = DaggerAppComponent.factory().create(AuthComponentProvider.getComponent(this))
        DataWipingWorker.dependencies =
            DataWipingWorker.Dependencies(component.playerManager(), component.contentRepository(), component.appDatabase())
    }

    companion object {
        /** The app's graph; set in onCreate, before any activity starts. */
        lateinit var component: AppComponent

        private lateinit var instance: App

        fun get(): App = instance
    }
}
