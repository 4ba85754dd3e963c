/*
 * Tests the settings tab and how its answers change the library tab. row locates a settings row by
 * adapter position once it is bound with the expected label, and libraryShows keeps reopening tab
 * 3 until a given subtab exists, since tabs are rebuilt after a change. The first test changes
 * experience and interest, then checks the saved tab config; the second opens the paywall, signs
 * out, signs in as another user through MainActivity and checks that the first user's answers do
 * not carry over. Compose checks and row clicks are mixed with idle calls so view and Compose work
 * both settle.
 */
package com.jalberen.android.prototype.settings

import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.recyclerview.widget.RecyclerView
import com.jalberen.android.prototype.MainActivity
import com.jalberen.android.prototype.app.click
import com.jalberen.android.prototype.app.node
import com.jalberen.android.prototype.app.signInOnScreen
import com.jalberen.android.prototype.app.ticked
import com.jalberen.android.prototype.tabActivity.TabActivity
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

/**
 * A 900dp tall window keeps the settings rows used here laid out.
 */
@Config(qualifiers = "w411dp-h900dp")
class SettingsTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Reaches the RecyclerView by fixed child positions, the second child of the view's first
     * child, and waits until the holder at that position shows the label, since rows bind after
     * layout.
     */
    private fun row(f: SettingsFragment, position: Int, label: String): SettingsHolder {
        val list = ((f.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1) as RecyclerView
        val holder = { list.findViewHolderForAdapterPosition(position) as? SettingsHolder }
        idleUntil { compose.waitForIdle(); holder()?.binding?.settingLabel?.text == label }
        return holder()!!
    }

    /**
     * Reselects tab 3 and idles on each poll, since the tab is rebuilt after a profile change and
     * the fragment on top may still be the old one.
     */
    private fun libraryShows(tabs: TabActivity, label: String) = idleUntil {
        tabs.pickTab(3)
        idle()
        (tabs.topFragment as? SubtabsFragment)?.tabModel?.subtabs?.any { it.label == label } == true
    }

    @Test
    fun profileValueChangeRebuildsTabs() {
        val c = openTabScreenAs("level" to "beginner")
        // Opens settings tab 4, taps the row, waits for the options, checks that unticked starts
        // ticked, taps value, then checks value is ticked and unticked is not, and confirms with
        // Continue.
        fun choose(position: Int, label: String, value: String, unticked: String? = null) {
            c.get().pickTab(4)
            idle()
            row(c.get().topFragment as SettingsFragment, position, label).binding.layoutHolder.performClick()
            compose.waitUntil(30_000) { idle(); compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }
            unticked?.let { compose.onNodeWithText(it).assertIsOn() }
            compose.onNodeWithText(value).performSemanticsAction(SemanticsActions.OnClick)
            compose.onNodeWithText(value).assertIsOn()
            unticked?.let { compose.onNodeWithText(it).assertIsOff() }
            compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        }
        // Changing experience to regular practice adds the "For advanced" subtab.
        choose(0, "How much experience do you have?", "I practise regularly", unticked = "I am new to this")
        libraryShows(c.get(), "For advanced")
        // Choosing Stories as an interest adds a Stories subtab.
        choose(1, "What would you like to hear?", "Stories")
        libraryShows(c.get(), "Stories")
        val saved = runBlocking { component.userPreferencesRepository().getTabConfig() }!!
        // The saved config's tab 3 holds both added subtabs before Explore.
        assertEquals(listOf("Favourites", "History", "Downloads", "Queue", "Collections", "Following",
            "For advanced", "Stories", "Explore"), saved[3].subtabs.map { it.label })
    }

    @Test
    fun upgradeAndSignOutRows() {
        // Starts with both experience and interest answered.
        val c = openTabScreenAs("level" to "beginner", "interest" to "stories")
        c.get().pickTab(4)
        idle()
        val f = c.get().topFragment as SettingsFragment
        row(f, 2, "Upgrade").binding.layoutHolder.performClick()
        // The Upgrade row starts the paywall activity.
        assertEquals(UpgradePaywallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        row(f, 3, "Sign out").binding.layoutHolder.performClick()
        // Sign out clears the user and the saved tab config, then finishes the tab activity.
        idleUntil {
            FirebaseAuth.getInstance().currentUser == null &&
                runBlocking { component.userPreferencesRepository().getTabConfig() } == null
        }
        assertTrue(c.get().isFinishing)
        // The intent started by sign out is replayed into a new MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        signInOnScreen(main, "second-user@example.com")
        assertEquals("second-user@example.com", FirebaseAuth.getInstance().currentUser?.email)
        // The second user is asked afresh; only the value tapped last is ticked, and the next question starts unticked.
        click(main, "I am new to this")
        click(main, "I practise regularly")
        compose.waitForIdle()
        assertEquals(listOf(false, true), listOf("I am new to this", "I practise regularly").map { main.ticked(it) })
        click(main, "Continue")
        idleUntil { compose.waitForIdle(); main.node("Sleep") != null }
        assertEquals(listOf(false, false, false), listOf("Stories", "Meditation", "Sleep").map { main.ticked(it) })
        click(main, "Sleep")
        click(main, "Continue")
        idleUntil { main.isFinishing }
        // Drains started intents until the one for TabActivity, skipping earlier ones.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == TabActivity::class.java.name }
        val tabs = Robolectric.buildActivity(TabActivity::class.java, started).setup().get()
        // The second user's answer of regular practice gives the "For advanced" subtab.
        libraryShows(tabs, "For advanced")
        val labels = (tabs.topFragment as SubtabsFragment).tabModel!!.subtabs.map { it.label }
        // The first user's beginner subtab and Stories interest are not carried over.
        assertTrue("For beginners" !in labels && "Stories" !in labels)
    }
}
