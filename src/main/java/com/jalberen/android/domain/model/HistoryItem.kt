package com.jalberen.android.domain.model

import java.util.Date

/**
 * The user's history entry for one asset: the position reached ([progress], of [duration], both
 * in milliseconds), the share of it played ([progressPercent], 0 to 1), whether the asset is a
 * favourite, when it was last played, and whether it was played to the end.
 */
data class HistoryItem(
    val assetId: Long = 0L,
    val trackId: Long = 0L,
    val progress: Int = 0,
    val duration: Int = 0,
    val progressPercent: Float = 0f,
    val favorite: Boolean? = null,
    val timestamp: Date = Date(),
    val isFinished: Boolean = false,
)
