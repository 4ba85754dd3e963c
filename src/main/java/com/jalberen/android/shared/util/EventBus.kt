package com.jalberen.android.shared.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * App-wide events. Objects are compared with ==, AssetFinished with is.
 */
sealed class AppEvent {
    /** The profile values changed, so the tab config must be fetched again. */
    object RefreshTabs : AppEvent()

    /** A locked item was opened: the paywall should be shown. */
    object ShowPaywall : AppEvent()

    /** The listening history changed. */
    object UpdatedHistory : AppEvent()

    /** The player finished an asset. */
    data class AssetFinished(val assetId: Long, val trackId: Long) : AppEvent()
}

/**
 * One app-wide instance carries AppEvents from senders to whoever collects events. Events sent
 * while nobody collects are dropped; a slow collector does not block senders up to the buffer.
 */
class EventBus {
    private val _events = MutableSharedFlow<AppEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<AppEvent> = _events.asSharedFlow()

    suspend fun send(event: AppEvent) {
        _events.emit(event)
    }
}
