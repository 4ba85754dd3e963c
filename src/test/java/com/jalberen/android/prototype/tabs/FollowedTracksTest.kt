/*
 * Tests the followed-tracks sub-tab. Following two fetched tags lists the union of their tracks.
 * The tags sheet opens and closes from the page's buttons. Unfollowing one tag narrows the list
 * without reopening the sheet.
 */
package com.jalberen.android.prototype.tabs

import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.tabs.FollowedTracksComposeViewModel.State
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.click
import com.jalberen.android.prototype.trackDetails.shows
import com.jalberen.android.shared.model.SubTabConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FollowedTracksTest : AppTest() {

    @Test
    fun followedTagsListTheirTracks() {
        signIn()
        val (tab, page) = libraryPage<FollowedTracksComposeFragment>(SubTabConfig.Type.FOLLOWED_TRACKS)
        idleUntil { page.viewModel.state.value == State.Empty }
        // fetchTags returns a Result; getOrThrow fails the test on an error.
        val tags = runBlocking { component.contentRepository().fetchTags(listOf("focus", "meditation")) }.getOrThrow()
        val (focus, meditation) = listOf("focus", "meditation").map { s -> tags.first { it.slug == s } }
        runBlocking { page.tagsViewModel.followTag(focus, true); page.tagsViewModel.followTag(meditation, true) }
        val ids = { (page.viewModel.state.value as? State.Content)?.tracks?.map { it.track.id } }
        // The tracks of both followed tags, in id order.
        idleUntil { ids() == listOf("101", "103", "104", "107", "109", "110") }
        assertEquals(setOf("focus", "meditation"), (page.viewModel.state.value as State.Content).followedTags.map { it.slug }.toSet())
        val tagsButton = app.getString(R.string.ui_action_tags)
        idleUntil { shows(tagsButton, page.view) }
        click(tagsButton, page.view)
        idleUntil { page.modalBottomSheetState.isVisible }
        click("Close", page.view)
        idleUntil { !page.modalBottomSheetState.isVisible }
        var unfollowed = false
        // The callback's flag is false once the tag is no longer followed, which sets unfollowed.
        page.tagsViewModel.toggleTags(focus, false) { unfollowed = !it }
        idleUntil { unfollowed && ids() == listOf("101", "107", "110") }
        // After another second, the sheet must still be hidden after the unfollow.
        idle(1000)
        assertFalse(page.modalBottomSheetState.isVisible)
        tab.pause().stop().destroy()
    }
}
