/*
 * Drives collection flows end to end through the tab screen's nav controller and checks each step
 * against a CollectionsRepository built on the same user provider the app uses. The first test
 * creates a collection from the add screen, adds a second track, opens the details, plays from a
 * row, removes a row, then renames and deletes through dialog flags set on the fragment. The
 * second test shows that an asset id the app cannot resolve is refused by the view model, and that
 * a row written straight to the repository leaves the details screen Empty. Each wait polls for up
 * to 30 seconds.
 */
package com.jalberen.android.prototype.collections

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.data.repos.CollectionsRepository
import com.jalberen.android.prototype.navigation.*
import com.jalberen.android.prototype.tabs.*
import com.jalberen.android.prototype.testing.AppTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.*

class CollectionsTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    // Waits until at least one node carries exactly this text and only then returns a single-node
    // interaction, so a lookup made while the screen is still composing does not fail at once;
    // onNodeWithText still fails if several nodes match.
    private fun text(t: String): SemanticsNodeInteraction {
        compose.waitUntil(30_000) { compose.onAllNodesWithText(t).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(t)
    }

    // Idles Compose before each check, so pending recompositions land before the condition is
    // read.
    private fun until(done: () -> Boolean) = compose.waitUntil(30_000) { compose.waitForIdle(); done() }

    // Clickable children of the row found by its title; the test uses index 0 to start playback
    // and index 1 to reach the row's menu.
    private fun buttons(t: String) = text(t).onChildren().filter(hasClickAction())

    @Test
    fun addOpenPlayRenameRemoveDelete() {
        // Every prepared media source reports an 8000 ms duration, so playback can start without
        // real media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(8000, 0) }
        val tabs = openTabScreenAs("level" to "beginner").get()
        val nav = tabs.hostNav.navController
        val repo = CollectionsRepository(component.userProvider())
        // Tracks 101 and 102 are fetched before assets 1011 and 1021 are added from them.
        runBlocking { listOf("101", "102").forEach { component.contentRepository().getTrack(it) } }
        nav.navigate(NavRoute.AddToCollection.append(1011))
        text("New collection").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Calm")
        text("Create").performClick()
        until { ShadowToast.getTextOfLatestToast() == "Added to Calm" }
        // single() also asserts that exactly one collection exists after the create.
        val id = runBlocking { repo.getCollections().first() }.single().id
        nav.navigate(NavRoute.AddToCollection.append(1021))
        text("Calm").performClick()
        // Adding to an existing collection is awaited through the item count reaching 2 rather
        // than a toast.
        until { runBlocking { repo.getCollectionItems(id).first() }.size == 2 }

        nav.navigate(NavRoute.CollectionDetails.append(id, "Calm"))
        val firstEntry = text("Morning Calm").fetchSemanticsNode().positionInRoot.y
        // The header text containing "2 tracks" must sit above the first entry, compared by y
        // position in the root.
        assertTrue(compose.onNodeWithText("2 tracks", substring = true).fetchSemanticsNode().positionInRoot.y < firstEntry)
        buttons("Morning Calm")[0].performClick()
        val player = component.playerManager()
        until { player.playerInfo.value?.asset?.id == 1011L }
        // Starting from the first row queues the whole collection in list order.
        assertEquals(listOf(1011L, 1021L), player.queue.map { it.id })

        buttons("Deep Sleep Journey")[1].performClick()
        player.pause()
        text("Remove from collection").performClick()
        until { runBlocking { repo.getCollectionItems(id).first() }.size == 1 }

        // The rename and delete dialogs are opened by setting the fragment's flags directly.
        val f = tabs.topFragment as CollectionDetailsComposeFragment
        f.showRenameDialog = true
        compose.onNode(hasSetTextAction()).performTextReplacement("Evening")
        text("Save").performClick()
        until { runBlocking { repo.getCollection(id).first() }?.name == "Evening" }
        text("Evening")

        f.showDeleteDialog = true
        text("Delete").performClick()
        // Deleting both removes the collection and returns navigation to the route "tab_0".
        until { runBlocking { repo.getCollection(id).first() } == null && nav.currentDestination?.route == "tab_0" }
    }

    @Test
    fun unknownAssetsAreLeftOut() {
        val tabs = openTabScreenAs("level" to "beginner").get()
        val vm = ViewModelProvider(tabs, component.viewModelFactory())[CollectionsComposeViewModel::class.java]
        val repo = CollectionsRepository(component.userProvider())
        val id = runBlocking {
            // createAndAdd returns null for the unknown asset, yet the collection "Gone" is still
            // created, since the next line reads it with single().
            assertNull(vm.createAndAdd("Gone", "999999"))
            val id = repo.getCollections().first().single().id
            assertFalse(vm.addToCollection(id, "999999"))
            // Writing the row through the repository skips the view model's check, so the details
            // screen meets an item it cannot resolve.
            repo.addItem(id, 999, 999999)
            id
        }
        tabs.hostNav.navController.navigate(NavRoute.CollectionDetails.append(id, "Gone"))
        idle()
        val f = tabs.topFragment as CollectionDetailsComposeFragment
        // The unresolvable item is left out, so the details state ends as Empty.
        until { f.viewModel.state.value == CollectionDetailsComposeViewModel.State.Empty }
    }
}
