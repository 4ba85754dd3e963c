package com.jalberen.android.player.model

/**
 * One credit line of a track (a creator, publisher or imprint) with an optional link; an empty
 * [uri] means no link.
 */
data class ExtraData(
    val type: ExtraDataType = ExtraDataType.OTHER,
    val value: String = "",
    val uri: String = "",
)
