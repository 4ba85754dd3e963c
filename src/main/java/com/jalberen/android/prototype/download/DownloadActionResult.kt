package com.jalberen.android.prototype.download

import android.content.Context
import com.jalberen.android.prototype.R

/**
 * The outcome of a download action, with the line shown to the user about it.
 */
sealed class DownloadActionResult {
    /** The download was queued and runs in the background. */
    object Started : DownloadActionResult()

    /** A stopped, failed or expiring download was started again. */
    object Refreshed : DownloadActionResult()

    /** The download and its file were deleted. */
    object Removed : DownloadActionResult()

    /** The asset has no media to download. */
    object NotAvailable : DownloadActionResult()

    /** The action could not be carried out. */
    data class Failed(val reason: String?) : DownloadActionResult()

    fun getInfoLabel(context: Context): String = when (this) {
        Started -> context.getString(R.string.download_notice_started)
        Refreshed -> context.getString(R.string.download_notice_refreshed)
        Removed -> context.getString(R.string.download_notice_removed)
        NotAvailable -> context.getString(R.string.download_notice_unavailable)
        is Failed -> context.getString(R.string.download_notice_failed)
    }
}
