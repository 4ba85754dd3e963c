package com.jalberen.android.prototype.subscription

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.prototype.navigation.*
import com.jalberen.android.prototype.tabs.*
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.shared.util.AppEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PaywallTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun upgradeBarOpensPaywallWhoseBackClosesIt() {
        val c = openTabScreenAs("level" to "beginner")
        compose.onNodeWithText("Unlock every track with Premium").assertExists()
        compose.onNodeWithText("Upgrade").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UpgradePaywallActivity::class.java.name, intent.component?.className)
        runBlocking { component.eventBus().send(AppEvent.ShowPaywall) }
        idle()
        assertEquals(UpgradePaywallActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        c.pause().stop().destroy()
        val paywall = Robolectric.buildActivity(UpgradePaywallActivity::class.java, intent).setup().get()
        compose.onNodeWithText("Upgrade").assertExists()
        compose.onNode(hasClickAction()).performClick()
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun paidTrackStaysLockedWhileBillingAnswersUnpaid() {
        val tabs = openTabScreenAs("level" to "beginner").get()
        val vm = ViewModelProvider(tabs, component.viewModelFactory())[TrackViewModel::class.java]
        val (paid, free) = runBlocking { listOf("105", "101").map { component.contentRepository().getTrack(it)!! } }
        assertTrue(paid.isPaid)
        assertTrue(vm.isLocked(paid))
        assertFalse(vm.isLocked(free))
        tabs.hostNav.navController.navigate(NavRoute.FeedResource.append(2, "Bedtime stories"))
        compose.waitUntil(30_000) { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("The Lighthouse Keeper"))
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().isNotEmpty() }
    }
}
