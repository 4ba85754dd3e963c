/*
 * Answers display questions about one download: its status label, colour and icon (a finished
 * download of an expired asset, when the asset is given, shows the expiry's), and which
 * actions the options sheet offers for it (refresh a failed or stopped download, delete one that
 * is still on the device or under way).
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.player.download.DownloadState
import com.jalberen.android.player.model.Asset
import com.jalberen.android.ui.R
import com.jalberen.android.ui.util.AppFlags
import kotlin.math.roundToInt
import splitties.init.appCtx

class AssetDownloadRules(
    val download: DownloadState,
    private val flags: AppFlags,
    private val asset: Asset? = null,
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
            isFailed() || isExpired(asset) -> R.color.error_color
            status == DownloadState.Status.COMPLETED -> R.color.success_color
            else -> R.color.surface_muted_color
        }
        AssetDownloadRes.Icon -> when {
            isFailed() -> R.drawable.ui_ic_download_failed
            isExpired(asset) -> R.drawable.ic_clock_minus
            status == DownloadState.Status.COMPLETED -> R.drawable.ui_ic_download_done
            else -> R.drawable.ui_ic_download_progress
        }
    }

    private fun isFailed() = status == DownloadState.Status.FAILED

    /** A finished download of an expired asset can no longer be played. */
    private fun isExpired(asset: Asset?) = status == DownloadState.Status.COMPLETED &&
        asset != null && AssetRules(asset, flags).bool(AssetBool.IsExpired)

    private fun statusText(rule: AssetDownloadStrings.Text): String {
        val res = appCtx.resources
        return when {
            isExpired(rule.asset) -> res.getString(R.string.ui_download_status_expired)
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
 * Download rules with the app's default flags, for the download of [asset] when given; callable
 * outside composition.
 */
fun DownloadState.getRules(asset: Asset? = null) = AssetDownloadRules(this, AppFlags(), asset)
