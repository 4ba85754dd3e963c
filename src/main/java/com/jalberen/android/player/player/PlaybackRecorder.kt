package com.jalberen.android.player.player

import com.jalberen.android.player.model.Asset

/**
 * Receives what the player has played, so it can be kept in the user's history. The player calls
 * it on the main thread and does not wait for it.
 */
interface PlaybackRecorder {

    /** [asset] has been played up to [positionMs] of [durationMs] milliseconds. */
    fun onProgress(asset: Asset, positionMs: Long, durationMs: Long)

    /** [asset] has been played to its end ([durationMs] milliseconds long). */
    fun onFinished(asset: Asset, durationMs: Long)
}
