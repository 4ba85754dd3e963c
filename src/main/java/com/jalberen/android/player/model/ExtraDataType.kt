package com.jalberen.android.player.model

/**
 * Kind of a track's extra credit line; the track overview shows CREATOR, PUBLISHER and IMPRINT.
 */
enum class ExtraDataType {
    CREATOR,
    PUBLISHER,
    IMPRINT,
    OTHER
}
