/*
 * Drives app start-up under Robolectric: the sign-in redirect, the onboarding questions that
 * collect profile values, and the hand-off to the tab screen. The helpers find Compose semantics
 * nodes by walking an activity's view tree. Tests can therefore click by visible text without a
 * compose rule, and the click goes to the nearest clickable ancestor. Launched activities are read
 * from the application shadow's queue of started intents, and saved answers come from the user
 * preferences repository. The last test overrides the auth configuration string to reach anonymous
 * sign-in.
 */
package com.jalberen.android.prototype.app

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.jalberen.android.auth.AuthComponent
import com.jalberen.android.auth.AuthComponentProvider
import com.jalberen.android.authTypeFirebase.FirebaseAuthRedirectActivity
import com.jalberen.android.authTypeFirebase.di.AuthModule
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.di.DaggerAppComponent
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.shared.helper.AuthHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import splitties.init.injectAsAppCtx

/**
 * For each profile variable, selects the values equal to level or "stories"; a variable offering
 * neither gets an empty selection.
 */
fun AppTest.saveProfileValues(level: String = "beginner") = runBlocking {
    val prefs = component.userPreferencesRepository()
    prefs.userPreferencesFlow.first().profileVariables.forEach { v ->
        prefs.selectProfileValue(v, v.values.filter { it.value == level || it.value == "stories" })
    }
}

/**
 * The bottom navigation menu gets its items only after the tabs are configured, so a non-empty
 * menu marks the screen as ready.
 */
fun AppTest.openTabs(): TabActivity = Robolectric.buildActivity(TabActivity::class.java).setup().get().also { t ->
    idleUntil { t.findViewById<BottomNavigationView>(R.id.tab_bottom_navigation).menu.size() > 0 }
}

/**
 * ViewRootForTest must be matched before ViewGroup, because a Compose root view is also a
 * ViewGroup. Compose trees are read level by level: generateSequence yields each level's children
 * until a level is empty, and flatten joins the levels breadth-first.
 */
private fun View.nodes(): List<SemanticsNode> = when (this) {
    is ViewRootForTest -> generateSequence(listOf(semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).nodes() }
    else -> emptyList()
}

/**
 * Picks the last node in walk order whose text list holds exactly this text; it returns null when
 * there is none.
 */
fun Activity.node(text: String) = window.decorView.nodes()
    .lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

/** Whether the choice row showing [text] is ticked. */
fun Activity.ticked(text: String) = generateSequence(node(text)) { it.parent }
    .first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState] == ToggleableState.On

/**
 * Waits until the text is shown, then runs the OnClick of the node itself or its nearest clickable
 * ancestor, since text usually sits inside a clickable row.
 */
fun AppTest.click(screen: Activity, text: String) {
    idleUntil { screen.node(text) != null }
    generateSequence(screen.node(text)) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!()
    // Lets the effects of the click run before the test continues.
    idle()
}

/** Signs [email] in through the screens that [main] opens: the sign-in redirect, then the stand-in's sign-in screen. */
fun AppTest.signInOnScreen(main: Activity, email: String) {
    // The first screen main launches must be the redirect activity; the screen the redirect
    // launches takes the email and a fixed password.
    val redirect = main.launched()
    assertTrue(redirect is FirebaseAuthRedirectActivity)
    val signIn = redirect.launched()
    (signIn.view("sign_in_email") as EditText).setText(email)
    (signIn.view("sign_in_password") as EditText).setText("secret-password")
    signIn.view("sign_in_with_email").performClick()
    // Results go back up the chain in order: from sign-in to the redirect, then from the redirect
    // to main.
    signIn.answer(redirect)
    redirect.answer(main)
}

class StartUpTest : AppTest() {

    /**
     * getNextStartedActivity removes each intent it returns, so every call drains the queue and a
     * later call sees only activities started since.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * Builds MainActivity through its lifecycle, then idles so its start-up work runs.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Returns the saved profile values as the pair of variable names and chosen values that
     * profileVariablesToStrings produces.
     */
    private fun saved() = component.userPreferencesRepository().let { it.profileVariablesToStrings(runBlocking { it.userPreferencesFlow.first() }.profileVariables) }

    @Test
    fun signInThroughTheScreenThenOnboardingThenTabs() {
        val main = main()
        signInOnScreen(main, "new-user@example.com")
        // This answer to the level question is saved as "beginner"; "Stories" is saved as
        // "stories" for interest.
        click(main, "I am new to this")
        click(main, "Continue")
        click(main, "Stories")
        click(main, "Continue")
        idleUntil { main.isFinishing }
        assertTrue(TabActivity::class.java.name in started())
        val uid = runBlocking { component.userPreferencesRepository().userPreferencesFlow.first() }.authUser?.uid
        // The auth user stored in preferences must be the current Firebase user.
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, uid)
        assertEquals(listOf("level", "interest") to listOf("beginner", "stories"), saved())
    }

    @Test
    fun signedInUserGoesToTabsAskedOnlyForMissingValues() {
        signIn()
        val main = main()
        // Cancel leaves the level question unanswered, so only interest is saved.
        click(main, "Cancel")
        click(main, "Stories")
        click(main, "Continue")
        idleUntil { main.isFinishing }
        assertEquals(listOf("interest") to listOf("stories"), saved())
        assertEquals(listOf(TabActivity::class.java.name), started())
        // With every variable answered, a second start goes straight to tabs and never shows
        // Continue.
        saveProfileValues()
        val again = main()
        idleUntil { again.isFinishing }
        assertNull(again.node("Continue"))
        // The earlier call drained the queue, so this call sees only the second start.
        assertEquals(listOf(TabActivity::class.java.name), started())
    }

    @Test
    fun leavingSignInOrBeingOfflineClosesTheApp() {
        val main = main()
        val redirect = main.launched()
        // Finishing the sign-in screen without signing in makes the redirect cancel, and it shows
        // no toast.
        redirect.launched().apply { finish() }.answer(redirect)
        assertTrue(redirect.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(redirect).resultCode)
        assertNull(ShadowToast.getTextOfLatestToast())
        // A second redirect built from the same intent is answered as offline, which shows the
        // offline toast and also cancels.
        val offline = Robolectric.buildActivity(FirebaseAuthRedirectActivity::class.java, redirect.intent).setup().get()
        idle()
        offline.launched(offline = true).answer(offline)
        assertEquals("You are offline", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).resultCode)
        // The cancelled result reaches main, which closes without opening tabs or leaving a user
        // signed in.
        redirect.answer(main)
        assertTrue(main.isFinishing)
        assertTrue(TabActivity::class.java.name !in started())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun anonymousModeSignsInWithoutAScreen() {
        // The Resources subclass returns FIREBASE_ANONYMOUS for auth_config and defers to the
        // app's resources for every other string.
        val base = app.resources
        val res = object : Resources(base.assets, base.displayMetrics, base.configuration) {
            override fun getString(id: Int): String =
                if (id == com.jalberen.android.shared.R.string.auth_config) "FIREBASE_ANONYMOUS" else super.getString(id)
        }
        // Code that reads resources through splitties' appCtx now sees the overridden string.
        object : ContextWrapper(app) { override fun getResources() = res }.injectAsAppCtx()
        val auth = AuthComponentProvider.getComponent(app)
        val helper = AuthModule().provideAuthHelperWeb(auth.provideCoroutineUtils(), auth.provideFirebaseAuthDataSource(), auth.provideApiService())
        // The new app component delegates everything to the auth component except the auth helper,
        // which is the web helper built above.
        App.component = DaggerAppComponent.factory().create(object : AuthComponent by auth {
            override fun provideAuthHelper(): AuthHelper = helper
        })
        val main = main()
        idleUntil { main.node("How much experience do you have?") != null }
        // No sign-in screen is started; main shows the first onboarding question while the
        // Firebase user is anonymous.
        assertTrue(started().isEmpty())
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }
}
