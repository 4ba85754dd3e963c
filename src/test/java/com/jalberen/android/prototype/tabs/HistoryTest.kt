/*
 * Tests the history sub-tab. Two history entries are written into Firestore, 10 days and 1 day
 * old, and an asset is played for three seconds. The page must then group the entries into Today,
 * Yesterday and an older day, each with its progress. Playing again from the page raises the
 * progress further.
 */
package com.jalberen.android.prototype.tabs

import android.text.format.DateUtils
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.jalberen.android.data.model.FirestoreHistoryItem
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.clickPlay
import com.jalberen.android.prototype.trackDetails.shows
import com.jalberen.android.shared.model.SubTabConfig
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryTest : AppTest() {

    @Test
    fun playedAssetsAreGroupedByDayWithTheirProgress() {
        val uid = signIn()
        val a = playable("101")[0]
        val (tab, page) = libraryPage<HistoryComposeFragment>(SubTabConfig.Type.HISTORY)
        idleUntil { shows(app.getString(R.string.li_no_history__title), page.view) }
        // One day in milliseconds.
        val day = 86_400_000L
        val old = Date(System.currentTimeMillis() - 10 * day)
        // Writes straight into users/{uid}/history, the collection the page is expected to read.
        val played = Firebase.firestore.collection("users").document(uid).collection("history")
        played.document("1061").set(FirestoreHistoryItem(1061, 106, timestamp = old))
        played.document("1021").set(FirestoreHistoryItem(1021, 102, timestamp = Date(System.currentTimeMillis() - day)))
        val pm = component.playerManager()
        pm.playAsset(a)
        // Three seconds of idling while playing should give a progress above 2500.
        idle(3000)
        pm.pause()
        val vm = ViewModelProvider(page, component.viewModelFactory())[HistoryComposeViewModel::class.java]
        val groups = { (vm.state.value as? HistoryComposeViewModel.State.Content)?.assetMap.orEmpty() }
        // Groups run newest first: the played asset today, 1021 yesterday and 1061 ten days ago.
        idleUntil { groups().values.map { l -> l.map { it.asset.id } } == listOf(listOf(a.id), listOf(1021L), listOf(1061L)) && groups().values.first()[0].history!!.progress > 2500 }
        // The older group's title is DateUtils' abbreviated relative date for its day.
        assertEquals(listOf("Today", "Yesterday", DateUtils.formatDateTime(app, old.time, DateUtils.FORMAT_ABBREV_RELATIVE)), groups().keys.map { vm.getHistorySectionTitle(it) })
        pm.stop()
        clickPlay("Morning Calm", page.requireView())
        idleUntil { pm.playerInfo.value!!.key == a.id to PlayerInfo.State.PLAYING }
        // Another second of play pushes the progress past 3500.
        idle(1000)
        pm.pause()
        idleUntil { groups().values.first()[0].history!!.progress > 3500 }
        tab.pause().stop().destroy()
    }
}
