/*
 * Checks authentication against the app component. After sign-in, the user's permissions arrive
 * from the backend. User data tracks whoever is signed in at the moment. Sign-out wipes every
 * local store the test has filled. Each effect lands asynchronously, so the tests wait with
 * idleUntil instead of asserting once.
 */
package com.jalberen.android.prototype.auth

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.auth.FirebaseAuth
import com.jalberen.android.data.datasources.UserDataSource
import com.jalberen.android.prototype.testing.AppTest
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
    fun userDataFollowsTheUserWhoIsSignedInNow() {
        val source = UserDataSource(component.userProvider())
        // signIn returns the new user's uid; the wait ends when the user provider has switched to
        // that user.
        fun signInAsNewUser() = signIn().also { uid -> idleUntil { component.userProvider().userId == uid } }
        signInAsNewUser()
        val seen = CopyOnWriteArrayList<Any?>()
        val scope = CoroutineScope(Dispatchers.IO)
        // Collecting on an IO scope keeps the flow running while the test thread waits;
        // CopyOnWriteArrayList lets both threads touch the list.
        scope.launch { source.getData<String?>("name").collect { seen += it } }
        runBlocking { source.setData("name", "first") }
        idleUntil { seen.lastOrNull() == "first" }
        // The collector started for the first user keeps running, so getting the second value
        // through it shows the data source follows the change of user.
        FirebaseAuth.getInstance().signOut()
        signInAsNewUser()
        runBlocking { source.setData("name", "second") }
        idleUntil { seen.lastOrNull() == "second" }
        // Stops the collector so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun signOutWipesLocalData() {
        // WorkManager's process-wide instance may belong to an earlier test's App: start afresh.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Also clears the delegate, so the next getInstance is not answered by a leftover
        // delegate.
        WorkManagerImpl.setDelegate(null)
        signIn()
        val db = component.appDatabase()
        val player = component.playerManager()
        val track = runBlocking { component.contentRepository().getTrack("101")!! }
        // Fills each store the wipe must clear: a saved track with its asset, the player queue and
        // a stored passphrase.
        runBlocking { db.saveAsset(track.assets[0], track) }
        player.queue = track.assets
        val passphrases = app.getSharedPreferences("passphrase-preferences", 0)
        passphrases.edit().putString("101", "secret").commit()
        assertNotNull(runBlocking { db.tracksDao().getTrackById("101") })
        component.authRepository().requestSignOut()
        // The wait ends only when all four stores are empty in the same check: queue, stored auth
        // user, passphrase preferences and track row.
        idleUntil {
            player.queue.isEmpty() && runBlocking { component.userPreferencesRepository().userPreferencesFlow.first() }.authUser == null && passphrases.all.isEmpty() && runBlocking { db.tracksDao().getTrackById("101") } == null
        }
    }
}
