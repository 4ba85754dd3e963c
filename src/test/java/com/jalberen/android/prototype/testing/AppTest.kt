package com.jalberen.android.prototype.testing

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.jalberen.android.auth.AuthComponentProvider
import com.jalberen.android.prototype.app.App
import com.jalberen.android.prototype.app.di.AppComponent
import com.jalberen.stubs.backend.BackendServer
import java.net.BindException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's tests run it as the program does: App builds its own graph, the backend stand-in
 * answers on this machine (started once per JVM), and each test begins signed out, or signed in
 * as a new user of its own with [signIn].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: App get() = RuntimeEnvironment.getApplication() as App
    val component: AppComponent get() = App.component

    @Before
    fun startBackendSignedOut() {
        if (backend == null) {
            backend = try { BackendServer().start() } catch (e: BindException) { null }
        }
        FirebaseAuth.getInstance().signOut()
        idle()
    }

    /**
     * Runs what is left on the main thread once the test and its other rules (the Compose rule
     * among them) have ended. Robolectric drops what is still queued when the test ends, and
     * Compose's main dispatcher, posted once and dropped, would run nothing in this JVM again.
     */
    @get:Rule(order = -2)
    val drainMainThread = object : ExternalResource() {
        override fun after() = idle()
    }

    /**
     * Ends this test's app-lifetime work, so that none of it reaches the next test, and signs the
     * user out, so that the next test's app starts signed out too (the Auth stand-in lives as long
     * as the process).
     */
    @After
    fun endAppWork() {
        FirebaseAuth.getInstance().signOut()
        component.playerManager().stop()
        AuthComponentProvider.getComponent(app).provideCoroutineUtils().appScope.cancel()
    }

    /**
     * Signs in through the Auth stand-in as a new user and waits until the app's sign-in handling
     * (AuthRepository) has taken the user in, after the signed-out state it started with.
     */
    fun signIn(email: String = "user-${UUID.randomUUID()}@example.com"): String {
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret-password").result!!.user!!
        idleUntil { component.authRepository().authUser?.uid == user.uid }
        return user.uid
    }

    /** Builds the activity that this one started for a result (offline when [offline]). */
    fun Activity.launched(offline: Boolean = false): Activity {
        val intent = shadowOf(this).nextStartedActivityForResult.intent
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        if (offline) shadowOf(c.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        return c.setup().get().also { idle() }
    }

    /** Hands this activity's result to [to], which started it. */
    fun Activity.answer(to: Activity) {
        shadowOf(to).receiveResult(intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
        idle()
    }

    fun Activity.view(description: String): View =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    /** Runs what is due on the main thread, with the clock moved on by [ms]. */
    fun idle(ms: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
    }

    /** Idles until [done] holds or [seconds] pass (network and IO work runs on other threads). */
    fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            idle()
            Thread.sleep(20)
        }
    }

    companion object {
        private var backend: BackendServer? = null
    }
}
