package com.jalberen.android.player.model

/**
 * What the player holds: the current [asset], the play [queue] with the current position
 * [queueIndex] (-1 for none) and the playback [state]. A new instance is published on every
 * change; equality is structural, so unchanged values can be filtered out.
 */
data class PlayerInfo(
    val asset: Asset? = null,
    val queue: List<Asset> = emptyList(),
    val queueIndex: Int = -1,
    val state: State = State.IDLE,
) {
    enum class State {
        IDLE,
        LOADING,
        BUFFERING,
        PLAYING,
        PAUSED,
        ENDED,
        ERROR
    }

    val currentAsset: Asset?
        get() = asset

    val currentTrack: Track?
        get() = asset?.track

    /**
     * Changes only when what list rows show of the player changes: the current asset or the
     * playback state.
     */
    val key: Any
        get() = asset?.id to state
}
