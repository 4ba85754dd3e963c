package com.jalberen.android.ui.rules

/**
 * Yes/no questions about an asset's download: whether its status icon is shown.
 */
sealed interface AssetDownloadBool : UIRule.Bool {
    object ShowIcon : AssetDownloadBool
}
