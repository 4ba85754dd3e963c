package com.jalberen.android.player.player

/**
 * The state of a request: its [data] (kept from an earlier result while a new one runs), its
 * [progress] and, when it failed, the [error].
 */
data class ReqHolder<T>(
    val data: T?,
    val progress: Progress,
    val error: Throwable? = null,
) {
    enum class Progress {
        IN_PROGRESS,
        COMPLETED,
        FAILED
    }
}
