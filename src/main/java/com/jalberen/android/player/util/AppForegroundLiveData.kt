package com.jalberen.android.player.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton

/**
 * True while the app process has a started activity, false while it runs in the background.
 * Driven by the process lifecycle: ON_START sets true, ON_STOP sets false. The process owner is
 * only watched while this LiveData has active observers.
 */
@Singleton
class AppForegroundLiveData @Inject constructor() : LiveData<Boolean>(false) {

    private val processObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            value = true
        }

        override fun onStop(owner: LifecycleOwner) {
            value = false
        }
    }

    override fun onActive() {
        super.onActive()
        // Adding the observer replays the current state, so a late observer gets the right value.
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
    }

    override fun onInactive() {
        super.onInactive()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
    }
}
