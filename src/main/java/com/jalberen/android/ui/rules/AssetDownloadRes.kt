package com.jalberen.android.ui.rules

/**
 * Resource questions about an asset's download: the colour of its status ([Tint], a colour
 * resource) and its status icon ([Icon], a drawable resource).
 */
sealed interface AssetDownloadRes : UIRule.Res {
    object Tint : AssetDownloadRes
    object Icon : AssetDownloadRes
}
