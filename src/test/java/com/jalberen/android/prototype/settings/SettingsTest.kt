package com.jalberen.android.prototype.settings

import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.recyclerview.widget.RecyclerView
import com.jalberen.android.prototype.subscription.UpgradePaywallActivity
import com.jalberen.android.prototype.tabs.*
import com.jalberen.android.prototype.testing.AppTest
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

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
    fun profileValueChangeRebuildsTabs() {
        val c = openTabScreenAs("level" to "beginner")
        c.get().pickTab(4)
        idle()
        val f = c.get().topFragment as SettingsFragment
        row(f, 1, "What would you like to hear?").binding.layoutHolder.performClick()
        compose.onNodeWithText("Stories").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        idleUntil {
            c.get().pickTab(3)
            idle()
            (c.get().topFragment as? SubtabsFragment)?.tabModel?.subtabs?.any { it.label == "Stories" } == true
        }
        val saved = runBlocking { component.userPreferencesRepository().getTabConfig() }!!
        assertEquals(listOf("Favourites", "History", "Downloads", "Queue", "Collections", "Following",
            "For beginners", "Stories", "Explore"), saved[3].subtabs.map { it.label })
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
    }
}
