package com.jalberen.android.player.model

/**
 * PRIMARY assets are the track's main content; SECONDARY ones are extras shown in their own tab.
 */
enum class AssetType {
    PRIMARY,
    SECONDARY
}
