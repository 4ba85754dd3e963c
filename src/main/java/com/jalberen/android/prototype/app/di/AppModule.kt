package com.jalberen.android.prototype.app.di

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.player.player.PlaybackGate
import com.jalberen.android.player.player.PlaybackRecorder
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.net.JalberenDao
import com.jalberen.android.prototype.permissions.PermissionsHelper
import com.jalberen.android.prototype.player.HistoryPlaybackRecorder
import com.jalberen.android.prototype.purchases.PaywallPlaybackGate
import com.jalberen.android.prototype.room.AppDatabase
import com.jalberen.android.shared.util.CoroutineUtils
import com.jalberen.android.shared.util.EventBus
import com.google.gson.Gson
import dagger.Module
import dagger.Provides

/**
 * The app's own bindings that no @Inject constructor gives: the database, the content repository
 * (it caches the tab config and what was fetched, so there is one), the app-wide event bus, the
 * player's history recorder and paywall gate, and the view model factory.
 */
@Module
class AppModule {

    @Provides
    @AppScope
    fun provideAppDatabase(context: Context): AppDatabase = AppDatabase.build(context)

    @Provides
    @AppScope
    fun provideContentRepository(
        coroutineUtils: CoroutineUtils,
        database: AppDatabase,
        jalberenDao: JalberenDao,
        permissionsHelper: PermissionsHelper,
        gson: Gson,
        context: Context,
    ): ContentRepository = ContentRepository(coroutineUtils, database, jalberenDao, permissionsHelper, gson, context)

    @Provides
    @AppScope
    fun provideEventBus(): EventBus = EventBus()

    @Provides
    fun providePlaybackRecorder(recorder: HistoryPlaybackRecorder): PlaybackRecorder = recorder

    @Provides
    fun providePlaybackGate(gate: PaywallPlaybackGate): PlaybackGate = gate

    @Provides
    fun provideViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory = factory
}
