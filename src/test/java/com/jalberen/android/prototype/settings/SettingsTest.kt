package com.jalberen.android.prototype.settings

import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.recyclerview.widget.RecyclerView
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.app.signInOnScreen
import com.jalberen.android.prototype.subscription.UpgradePaywallActivity
import com.jalberen.android.prototype.tabs.*
import com.jalberen.android.prototype.testing.AppTest
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class SettingsTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun row(f: SettingsFragment, position: Int, label: String): SettingsHolder {
        val list = ((f.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView
        val holder = { list.findViewHolderForAdapterPosition(position) as? SettingsHolder }
        idleUntil { compose.waitForIdle(); holder()?.binding?.settingLabel?.text == label }
        return holder()!!
    }

    @Test
    @Config(qualifiers = "w411dp-h900dp")
    fun profileValueChangeRebuildsTabs() {
        val c = openTabScreenAs("level" to "beginner")
        fun choose(position: Int, label: String, value: String) {
            c.get().pickTab(4)
            idle()
            row(c.get().topFragment as SettingsFragment, position, label).binding.layoutHolder.performClick()
            compose.waitUntil(30_000) { idle(); compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(value).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        }
        fun libraryShows(label: String) = idleUntil {
            c.get().pickTab(3)
            idle()
            (c.get().topFragment as? SubtabsFragment)?.tabModel?.subtabs?.any { it.label == label } == true
        }
        choose(0, "How much experience do you have?", "I practise regularly")
        libraryShows("For advanced")
        choose(1, "What would you like to hear?", "Stories")
        libraryShows("Stories")
        val saved = runBlocking { component.userPreferencesRepository().getTabConfig() }!!
        assertEquals(listOf("Favourites", "History", "Downloads", "Queue", "Collections", "Following",
            "For advanced", "Stories", "Explore"), saved[3].subtabs.map { it.label })
    }

    @Test
    fun upgradeAndSignOutRows() {
        val c = openTabScreenAs("level" to "beginner")
        c.get().pickTab(4)
        idle()
        val f = c.get().topFragment as SettingsFragment
        row(f, 2, "Upgrade").binding.layoutHolder.performClick()
        assertEquals(UpgradePaywallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        row(f, 3, "Sign out").binding.layoutHolder.performClick()
        idleUntil {
            FirebaseAuth.getInstance().currentUser == null &&
                runBlocking { component.userPreferencesRepository().getTabConfig() } == null
        }
        assertTrue(c.get().isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        signInOnScreen(main, "second-user@example.com")
        assertEquals("second-user@example.com", FirebaseAuth.getInstance().currentUser?.email)
    }
}
