package com.jalberen.android.prototype.util

import android.content.Context
import android.widget.Toast
import com.jalberen.android.prototype.download.DownloadActionResult

/**
 * Shows the result's info line as a short toast.
 */
fun DownloadActionResult.toast(context: Context) {
    Toast.makeText(context, getInfoLabel(context), Toast.LENGTH_SHORT).show()
}
