/*
 * Tests the paywall in three cases. The upgrade bar and a ShowPaywall event both start
 * UpgradePaywallActivity. A paid track stays locked while billing reports no entitlement. Pressing
 * play on a locked track opens the paywall and plays it once billing answers paid.
 * PayableBillingService is a Robolectric shadow that takes over only in the test whose @Config
 * lists it and instruments its package. Its shared paid flag is set partway through that test and
 * reset in finally. Compose is driven through an empty rule that finds the content of whatever
 * activities the tests build.
 */
package com.jalberen.android.prototype.subscription

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.navigation.*
import com.jalberen.android.prototype.tabs.*
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.shared.util.AppEvent
import com.jalberen.android.stubs.billing.BillingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The billing stand-in as a test may set it: unpaid until [paid] is set. */
@Implements(BillingService::class)
class PayableBillingService {
    /**
     * Answers with "premium" only while paid is set and ignores the user id, so for every user
     * either all are paid or none are.
     */
    @Implementation
    fun activeEntitlements(@Suppress("UNUSED_PARAMETER") appUserId: String): Set<String> =
        if (paid) setOf("premium") else emptySet()

    companion object {
        // Kept in the companion object, so it is one flag for all shadow instances and stays set
        // across tests until it is reset.
        var paid = false
    }
}

class PaywallTest : AppTest() {

    /**
     * An empty rule launches no activity; it works on the Compose content of activities the test
     * sets up itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun upgradeBarOpensPaywallWhoseBackClosesIt() {
        // c is kept so the tab screen can be torn down before the paywall is built.
        val c = openTabScreenAs("level" to "beginner")
        compose.onNodeWithText("Unlock every track with Premium").assertExists()
        compose.onNodeWithText("Upgrade").performClick()
        // nextStartedActivity takes the intent off the queue, so the check after the event sees
        // only the activity that the event started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UpgradePaywallActivity::class.java.name, intent.component?.className)
        // send suspends, so runBlocking waits for it; idle then lets the main thread act on the
        // event.
        runBlocking { component.eventBus().send(AppEvent.ShowPaywall) }
        idle()
        assertEquals(UpgradePaywallActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // The tab screen is destroyed first, so the node lookups that follow, which each need
        // exactly one match, find only the paywall's content.
        c.pause().stop().destroy()
        // Built from the captured intent, so the paywall gets the same extras as the launch the
        // bar asked for.
        val paywall = Robolectric.buildActivity(UpgradePaywallActivity::class.java, intent).setup().get()
        compose.onNodeWithText("Upgrade").assertExists()
        // onNode needs exactly one clickable node, and pressing it must finish the paywall.
        compose.onNode(hasClickAction()).performClick()
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun paidTrackStaysLockedWhileBillingAnswersUnpaid() {
        val tabs = openTabScreenAs("level" to "beginner").get()
        // The view model is taken from the tab activity's store, built with the app's factory.
        val vm = ViewModelProvider(tabs, component.viewModelFactory())[TrackViewModel::class.java]
        // Track 105 is expected to be paid and 101 free; !! fails the test if the repository has
        // either one missing.
        val (paid, free) = runBlocking { listOf("105", "101").map { component.contentRepository().getTrack(it)!! } }
        assertTrue(paid.isPaid)
        assertTrue(vm.isLocked(paid))
        assertFalse(vm.isLocked(free))
        tabs.hostNav.navController.navigate(NavRoute.FeedResource.append(2, "Bedtime stories"))
        // Waits up to 30 seconds for a lazy list (a node with a scroll-to-index action); waitUntil
        // throws when the time runs out.
        compose.waitUntil(30_000) { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        // Lazy lists compose only the rows near the screen, so the Locked mark can only appear
        // once the row is scrolled in.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("The Lighthouse Keeper"))
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Locked").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @Config(shadows = [PayableBillingService::class], instrumentedPackages = ["com.jalberen.android.stubs.billing"])
    fun lockedTrackPlayOpensPaywallAndPlaysOncePaid() {
        val tabs = openTabScreenAs().get()
        // The first asset of track 105 is the one whose id the playback check waits for.
        val asset = playable("105").first()
        tabs.hostNav.navController.navigate(NavRoute.TrackDetails.append("105"))
        // The click is sent as a semantics action, with no touch input; the lambda is reused after
        // signing in again.
        val play = { compose.onAllNodesWithText("Play").onFirst().performSemanticsAction(SemanticsActions.OnClick) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Play").fetchSemanticsNodes().isNotEmpty() }
        play()
        // peek leaves the intent in the queue, unlike the next call used above.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == UpgradePaywallActivity::class.java.name }
        // Pressing play on the locked track must not start playback.
        assertEquals(PlayerInfo.State.IDLE, component.playerManager().playerInfo.value!!.state)
        // The flag is set before signing out and in again, so entitlement lookups for the new
        // session get premium.
        PayableBillingService.paid = true
        try {
            FirebaseAuth.getInstance().signOut()
            signIn()
            playable("105")
            play()
            // key pairs the asset id with the state, so this waits for that exact asset to be
            // PLAYING.
            idleUntil { component.playerManager().playerInfo.value?.key == asset.id to PlayerInfo.State.PLAYING }
        } finally {
            PayableBillingService.paid = false
        }
    }
}
