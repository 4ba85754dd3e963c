/*
 * Answers display questions about one download: its status label, colour and icon, and which
 * actions the options sheet offers for it (refresh a failed or stopped download, delete one that
 * is still on the device or under way).
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.ui.R
import com.jalberen.android.ui.util.AppFlags
import kotlin.math.roundToInt
import splitties.init.appCtx

class AssetDownloadRules(
    val download: DownloadState,
    private val flags: AppFlags
) : UIRules<AssetDownloadStrings, AssetDownloadBool, AssetDownloadRes>() {

    private val status get() = download.status

    /** The download is gone from the device or is being removed. */
    val isRemoved: Boolean
        get() = status == DownloadState.Status.REMOVED || status == DownloadState.Status.REMOVING

    /** A failed or stopped download can be started again. */
    val showRefresh: Boolean
        get() = status == DownloadState.Status.FAILED || status == DownloadState.Status.STOPPED

    /** Anything still on the device or under way can be deleted. */
    val showDelete: Boolean
        get() = !isRemoved

    override fun text(rule: AssetDownloadStrings): String = when (rule) {
        is AssetDownloadStrings.Text -> statusText(rule)
    }

    override fun bool(rule: AssetDownloadBool): Boolean = when (rule) {
        AssetDownloadBool.ShowIcon -> !isRemoved
    }

    override fun res(rule: AssetDownloadRes): Int = when (rule) {
        AssetDownloadRes.Tint -> when {
            isFailed() -> R.color.error_color
            status == DownloadState.Status.COMPLETED -> R.color.success_color
            else -> R.color.surface_muted_color
        }
        AssetDownloadRes.Icon -> when {
            isFailed() -> R.drawable.ui_ic_download_failed
            status == DownloadState.Status.COMPLETED -> R.drawable.ui_ic_download_done
            else -> R.drawable.ui_ic_download_progress
        }
    }

    private fun isFailed() = status == DownloadState.Status.FAILED

    private fun statusText(rule: AssetDownloadStrings.Text): String {
        // A finished download of an expired asset can no longer be played.
        val expired = status == DownloadState.Status.COMPLETED &&
            AssetRules(rule.asset, flags).bool(AssetBool.IsExpired)
        val res = appCtx.resources
        return when {
            expired -> res.getString(R.string.ui_download_status_expired)
            else -> when (status) {
                DownloadState.Status.QUEUED -> res.getString(R.string.ui_download_status_queued)
                DownloadState.Status.DOWNLOADING -> res.getString(
                    R.string.ui_download_status_downloading,
                    (download.percentCompleted.coerceIn(0f, 1f) * 100).roundToInt()
                )
                DownloadState.Status.STOPPED -> res.getString(R.string.ui_download_status_stopped)
                DownloadState.Status.COMPLETED -> res.getString(R.string.ui_download_status_completed)
                DownloadState.Status.FAILED -> res.getString(R.string.ui_download_status_failed)
                DownloadState.Status.REMOVING, DownloadState.Status.REMOVED ->
                    res.getString(R.string.ui_download_status_removed)
            }
        }
    }
}

/**
 * Download rules with the app's default flags; callable outside composition.
 */
fun DownloadState.getRules() = AssetDownloadRules(this, AppFlags())
