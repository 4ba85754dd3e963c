package com.jalberen.android.player.model

/**
 * A chapter of an audio asset. [start] and [duration] are in milliseconds.
 */
data class AudioChapter(
    val title: String = "",
    val start: Long = 0L,
    val duration: Long = 0L,
) {
    /**
     * Start of the chapter in whole seconds.
     */
    val position: Long
        get() = start / 1000L
}
