package com.jalberen.android.prototype.auth

import androidx.work.impl.WorkManagerImpl
import com.jalberen.android.prototype.testing.AppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Test

class AuthTest : AppTest() {

    @Test
    fun permissionsAreFetchedFromTheBackendAfterSignIn() {
        signIn()
        idleUntil { component.authHelper().authUser.value?.permissions == "free" }
    }

    @Test
    fun signOutWipesLocalData() {
        // WorkManager's process-wide instance may belong to an earlier test's App: start afresh.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        signIn()
        val db = component.appDatabase()
        val player = component.playerManager()
        val track = runBlocking { component.contentRepository().getTrack("101")!! }
        runBlocking { db.saveAsset(track.assets[0], track) }
        player.queue = track.assets
        val passphrases = app.getSharedPreferences("passphrase-preferences", 0)
        passphrases.edit().putString("101", "secret").commit()
        assertNotNull(runBlocking { db.tracksDao().getTrackById("101") })
        component.authRepository().requestSignOut()
        idleUntil {
            player.queue.isEmpty() && runBlocking { component.userPreferencesRepository().userPreferencesFlow.first() }.authUser == null && passphrases.all.isEmpty() && runBlocking { db.tracksDao().getTrackById("101") } == null
        }
    }
}
