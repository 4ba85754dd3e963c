/*
 * Exercises the track details screen through Compose semantics rather than views. nodes collects
 * semantics nodes from a given root, or from every window root held by WindowManagerGlobal, and
 * keeps those whose text or content description equals the label; shows, click and clickPlay build
 * on it. The test opens details for several tracks through the nav controller. It checks the lock
 * and share actions, the queue after playing and after removing a track, then each download-menu
 * option in turn, ending on the add-to-collection destination.
 */
package com.jalberen.android.prototype.trackDetails

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.tabs.hostNav
import com.jalberen.android.prototype.tabs.openTabScreenAs
import com.jalberen.android.prototype.tabs.topFragment
import com.jalberen.android.prototype.testing.AppTest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Walks the semantics tree level by level. generateSequence yields each level's node list from the
 * root down and stops at the first empty level, and flatten joins the levels. Plain ViewGroups
 * recurse into their children, so semantics roots nested inside views are found too.
 */
private fun View.nodes(): List<SemanticsNode> = when (this) {
    is ViewRootForTest -> generateSequence(listOf(semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).nodes() }
    else -> emptyList()
}

/**
 * Without a root, it reads the private mViews list of WindowManagerGlobal by reflection, so every
 * attached window is searched, not only the activity's. A node matches when any of its text parts
 * equals the label exactly, or when one content description entry equals it.
 */
@Suppress("UNCHECKED_CAST")
internal fun nodes(label: String, root: View? = null) = (root?.let { listOf(it) } ?: Class.forName("android.view.WindowManagerGlobal").let { c ->
    c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
}).flatMap { it.nodes() }.filter { n ->
    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
}

internal fun shows(label: String, root: View? = null) = nodes(label, root).isNotEmpty()
internal fun AppTest.click(label: String, root: View? = null) {
    // When several clickable nodes carry the label, the last one found is clicked; with none, last
    // throws. The click runs the semantics action directly, with no touch events.
    nodes(label, root).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    idle()
}
/** Lays [view] out again at its size, as the host's next frame would (the test window here skips it). */
private fun relayout(view: View) {
    // forceLayout is set on every descendant, so the measure and layout below do not skip views
    // that count as already laid out.
    fun View.force() { forceLayout(); (this as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { g.getChildAt(it).force() } } }
    view.force()
    // Measures with exactly the current width and height, so the view keeps its size.
    view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
    view.layout(view.left, view.top, view.right, view.bottom)
}

/** Taps the play button (the first control) of the [index]th list row that shows [label]. */
internal fun AppTest.clickPlay(label: String, root: View, index: Int = 0) {
    val rows = { nodes(label, root).filter { SemanticsActions.OnClick in it.config } }
    // Lays the root out again on each poll until more than index clickable matching rows exist;
    // index 0 needs one row.
    idleUntil { relayout(root); rows().size > index }
    // The play button is taken to be the row's first clickable child.
    rows()[index].children.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    idle()
}

/**
 * A 2000dp-tall screen gives the details screen room to compose content further down its list.
 */
@Config(qualifiers = "w411dp-h2000dp")
class TrackDetailsTest : AppTest() {

    /**
     * The screen shows this label for a locked track; track 105 must show it and track 101 must
     * not.
     */
    private val lock = "\uD83D\uDD12"

    private fun details(tabs: TabActivity, id: String): TrackDetailsComposeFragment {
        tabs.hostNav.navController.navigate(NavRoute.TrackDetails.append(id))
        // Checks both the requested id and the Content state, because an earlier details fragment
        // can still be on top right after navigate.
        idleUntil { (tabs.topFragment as? TrackDetailsComposeFragment)?.viewModel?.let { it.trackId == id && it.state.value is TrackDetailComposeViewModel.State.Content } == true }
        return tabs.topFragment as TrackDetailsComposeFragment
    }

    /**
     * Opens the download menu, waits for the option, clicks it, then waits for a toast with the
     * given text. For mark played, the expected toast equals the option's own label.
     */
    private fun option(label: Int, toast: String) {
        click(app.getString(R.string.ui_action_download))
        idleUntil { shows(app.getString(label)) }
        click(app.getString(label))
        idleUntil { ShadowToast.getTextOfLatestToast() == toast }
        idle()
    }

    @Test
    fun showsTrackLockSharePlaysAssetsRunsOptionsAndQueueRemoval() {
        val c = openTabScreenAs()
        val tabs = c.get()
        details(tabs, "105")
        idleUntil { shows("The Lighthouse Keeper") }
        assertTrue(shows(lock))
        click(app.getString(R.string.ui_action_share))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)

        val g = details(tabs, "101")
        idleUntil { shows("Morning Calm") }
        assertTrue(!shows(lock) && shows("2"))
        // Plays track 101's first asset with 101's assets followed by 102's, so the queue becomes
        // 1011, 1012, 1021.
        g.playerViewModel.playPlaylist(playable("101")[0], g.viewModel.assets + playable("102"))
        idle()
        assertEquals(listOf(1011L, 1012L, 1021L), component.playerManager().queue.map { it.id })
        // Removing track 101 drops both of its assets and leaves only 1021.
        assertTrue(TrackDetailsListener(g).onRemoveFromPlaylist((g.viewModel.state.value as TrackDetailComposeViewModel.State.Content).model))
        assertEquals(listOf(1021L), component.playerManager().queue.map { it.id })
        val f = details(tabs, "103")
        val (a, b) = playable("103")
        // 0:09 is the duration text that AssetRules gives for 9000 ms.
        idleUntil { shows("Forest Walk") && shows("Field guide") && shows("0:09") }
        click("Play")
        val player = component.playerManager()
        idleUntil { player.playerInfo.value?.key == a.id to PlayerInfo.State.PLAYING }
        // Play must start a and queue both of track 103's assets in order.
        assertEquals(listOf(a.id, b.id), player.queue.map { it.id })

        option(R.string.trackdetails_label_queue, app.getString(R.string.trackdetails_notice_queue_success))
        // The queue option appends a again, so a appears twice.
        assertEquals(listOf(a.id, b.id, a.id), player.queue.map { it.id })
        option(R.string.trackdetails_label_download, app.getString(R.string.download_notice_started))
        // The download state is read on the IO dispatcher, and the loop waits until a's download
        // is completed.
        idleUntil { runBlocking(Dispatchers.IO) { player.assetDownloadHelper.getDownloadedAsset(a.id(), a.downloadType) }?.isCompleted == true }
        option(R.string.trackdetails_label_mark_played, app.getString(R.string.trackdetails_label_mark_played))
        // Mark played must add a's id, as text, to finishedAssets.
        idleUntil { "${a.id}" in (f.viewModel.state.value as TrackDetailComposeViewModel.State.Content).model.finishedAssets }
        click(app.getString(R.string.ui_action_download))
        // Once a is played, the menu must offer mark unplayed instead.
        idleUntil { shows(app.getString(R.string.trackdetails_label_mark_unplayed)) }
        click(app.getString(R.string.trackdetails_label_collection))
        idleUntil { tabs.hostNav.navController.currentDestination?.route == NavRoute.AddToCollection.pattern }
        // The collection option must pass a's id as the assetId argument.
        assertEquals(a.id(), tabs.hostNav.navController.currentBackStackEntry!!.arguments!!.getString("assetId"))
        c.pause().stop().destroy()
    }
}
