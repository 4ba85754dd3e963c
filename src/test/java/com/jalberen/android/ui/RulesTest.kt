/*
 * Checks the UI rule objects directly, without any screen: AssetRules texts for durations, pages,
 * buttons and expiry; PlayerUIRules on whether a tap plays in place; PaywallRules; and the
 * download rules' buttons and labels for each DownloadState status.
 */
package com.jalberen.android.ui

import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.download.DownloadState.Status
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.ContentType
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.prototype.testing.AppTest
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.rules.*
import com.jalberen.android.ui.util.AppFlags
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest : AppTest() {

    /**
     * These flags hide play buttons and the played label. With them, a finished asset still shows
     * its duration, and a tap plays in place.
     */
    private val noPlayButtons = AppFlags(visible = AppFlags.Visible(playButton = false, playedLabel = false))

    @Test
    fun durationLabelsAndExpiry() {
        fun text(a: Asset, finished: Boolean = false, f: AppFlags = AppFlags()) = AssetRules(a, f).text(AssetStrings.Duration(finished))
        // 3,725,000 ms is 1 h 2 min 5 s, giving 1:02:05, and 9000 ms gives 0:09. Zero gives empty
        // text, and the fourth value, marked finished, reads Played.
        assertEquals(listOf("1:02:05", "0:09", "", "Played"), listOf(3_725_000L, 9_000L, 0L, 9_000L).mapIndexed { i, ms -> text(Asset(durationMs = ms), i == 3) })
        assertEquals("0:09", text(Asset(durationMs = 9_000), true, noPlayButtons))
        val book = Asset(contentType = ContentType.EBOOK, pages = 12)
        // An ebook shows its page count, shows nothing with zero pages, and its button reads Open.
        assertEquals(listOf("12 pages", "", "Open"), listOf(text(book), text(book.copy(pages = 0)), book.rules.text(AssetStrings.Button)))
        val now = System.currentTimeMillis()
        // A date one second in the past counts as expired; a future date and no date do not.
        assertEquals(listOf(true, false, false), listOf(Date(now - 1000), Date(now + 60_000), null).map { Asset(expiryDate = it).rules.bool(AssetBool.IsExpired) })
    }

    @Test
    fun aTapPlaysInPlaceOnlyOnThePlayerOrWithoutPlayButtons() {
        val on = PlayerUIModel(PlayerInfo(), isSelected = true)
        val off = PlayerUIModel(PlayerInfo())
        // A selected model plays in place; an unselected one does so only when play buttons are
        // hidden.
        assertEquals(listOf(true, false, true), listOf(getRules(on), getRules(off), PlayerUIRules(off, noPlayButtons)).map { it.bool(PlayerUIBool.PlayAsset) })
        assertEquals(listOf(false, true), listOf(PaywallType.NotRequired, PaywallType.Optional).map { PaywallRules(it).isPaywallEnabled })
    }

    @Test
    fun downloadActionsAndLabelsFollowTheStatus() {
        fun r(s: Status, p: Float = 0f) = DownloadState("1", s, percentCompleted = p).getRules()
        val a = Asset()
        assertEquals(listOf(true, true, "Download failed"), r(Status.FAILED).let { listOf(it.showRefresh, it.showDelete, it.text(AssetDownloadStrings.Text(a))) })
        assertEquals(listOf(false, false, false), r(Status.REMOVED).let { listOf(it.showRefresh, it.showDelete, it.bool(AssetDownloadBool.ShowIcon)) })
        // A progress of 0.456 is shown as 46%, so 45.6 is rounded.
        assertEquals(listOf(false, true, "Downloading 46%"), r(Status.DOWNLOADING, 0.456f).let { listOf(it.showRefresh, it.showDelete, it.text(AssetDownloadStrings.Text(a))) })
        // A completed download of an asset that has already expired reads Expired rather than
        // Downloaded.
        assertEquals("Expired", r(Status.COMPLETED).text(AssetDownloadStrings.Text(Asset(expiryDate = Date(0)))))
        assertEquals("Downloaded", r(Status.COMPLETED).text(AssetDownloadStrings.Text(a)))
    }
}
