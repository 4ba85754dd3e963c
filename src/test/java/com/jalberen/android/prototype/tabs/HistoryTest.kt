package com.jalberen.android.prototype.tabs

import android.text.format.DateUtils
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.player.playable
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.prototype.trackDetails.click
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.prototype.trackDetails.shows
import com.jalberen.android.shared.model.SubTabConfig
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h2000dp")
class HistoryTest : AppTest() {

    @Test
    fun playedAssetsAreGroupedByDayAndATapOnThePausedOneResumesIt() {
        signIn()
        val a = playable("101")[0]
        val (tab, page) = libraryPage<HistoryComposeFragment>(SubTabConfig.Type.HISTORY)
        idleUntil { shows(app.getString(R.string.li_no_history__title), page.view) }
        val repo = component.viewModelFactory().create(AssetOptionsViewModel::class.java).historyRepository
        val day = 86_400_000L
        val old = Date(System.currentTimeMillis() - 10 * day)
        runBlocking {
            repo.addHistoryItem(HistoryItem(1061, 106, timestamp = old))
            repo.addHistoryItem(HistoryItem(1021, 102, timestamp = Date(System.currentTimeMillis() - day)))
        }
        val pm = component.playerManager()
        pm.playAsset(a)
        idle(3000)
        pm.pause()
        idleUntil { println("DBG ${ViewModelProvider(page, component.viewModelFactory())[HistoryComposeViewModel::class.java].state.value}"); listOf("Today", "Yesterday", "Morning Calm", "Deep Sleep Journey", "Rain on the Roof").all { shows(it, page.view) } }
        val vm = ViewModelProvider(page, component.viewModelFactory())[HistoryComposeViewModel::class.java]
        val groups = (vm.state.value as HistoryComposeViewModel.State.Content).assetMap
        assertEquals(listOf("Today", "Yesterday", DateUtils.formatDateTime(app, old.time, DateUtils.FORMAT_ABBREV_RELATIVE)), groups.keys.map { vm.getHistorySectionTitle(it) })
        assertEquals(listOf(listOf(1011L), listOf(1021L), listOf(1061L)), groups.values.map { l -> l.map { it.asset.id } })

        assertTrue(runBlocking { repo.getHistoryItem(a.id) }!!.progress >= 3000)
        click("Morning Calm", page.view)
        assertEquals(a.id to PlayerInfo.State.PLAYING, pm.playerInfo.value!!.key)
        tab.pause().stop().destroy()
    }
}
