package com.jalberen.android.player.player

import com.jalberen.android.player.model.Asset

/**
 * Decides whether an asset may start playing. The player asks it before every start (a screen's
 * play as well as the queue moving on) and leaves its state as it was when the answer is no.
 */
interface PlaybackGate {

    /** True when [asset] may play; a refusal is the gate's to explain to the user. */
    fun mayPlay(asset: Asset): Boolean
}
