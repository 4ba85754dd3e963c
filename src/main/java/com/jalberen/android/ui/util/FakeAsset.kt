package com.jalberen.android.ui.util

import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.AssetType
import com.jalberen.android.player.model.ContentType

/**
 * A sample audio asset for previews; previews copy it with their own name, length or id.
 */
object FakeAsset {
    val instance: Asset = Asset(
        id = 1L,
        name = "Chapter one",
        type = AssetType.PRIMARY,
        contentType = ContentType.AUDIO,
        durationMs = 1_825_000L,
    )
}
