package com.jalberen.android.ui.rules

import com.jalberen.android.player.model.Asset

/**
 * Text questions about an asset's download: the status label of the download of [asset]
 * (the asset decides whether a finished download has expired).
 */
sealed interface AssetDownloadStrings : UIRule.Strings {
    data class Text(val asset: Asset) : AssetDownloadStrings
}
