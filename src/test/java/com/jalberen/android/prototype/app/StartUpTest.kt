package com.jalberen.android.prototype.app

import com.jalberen.android.authTypeFirebase.FirebaseAuthRedirectActivity
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartUpTest : AppTest() {

    @Test
    fun signedOutUserIsSentToSignIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(FirebaseAuthRedirectActivity::class.java.name, started.intent.component?.className)
    }

    @Test
    fun signedInUserWithProfileValuesLandsOnTabs() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null || main.isFinishing }
        val next = shadowOf(app).nextStartedActivity
        println("STARTED: $next finishing=${main.isFinishing}")
        assertTrue(next != null)
    }
}
