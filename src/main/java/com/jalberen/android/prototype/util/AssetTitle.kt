package com.jalberen.android.prototype.util

import com.jalberen.android.player.model.Asset

/**
 * The name to show for an asset: its own name, or its track's name when the asset has none.
 */
fun Asset.title(): String = name.ifBlank { track?.name.orEmpty() }
