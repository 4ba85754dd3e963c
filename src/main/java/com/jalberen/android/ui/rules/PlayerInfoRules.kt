/*
 * Answers questions about the player as a whole from its PlayerInfo.
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.ui.util.AppFlags

class PlayerInfoRules(
    val info: PlayerInfo,
    private val flags: AppFlags
) : UIRules<Nothing, PlayerInfoBool, Nothing>() {

    /** No text question about the player exists. */
    override fun text(rule: Nothing): String = rule

    override fun bool(rule: PlayerInfoBool): Boolean = when (rule) {
        // Active while an item sits at a valid place of the queue.
        is PlayerInfoBool.IsActive -> info.currentAsset != null && info.queueIndex >= 0
    }

    /** No resource question about the player exists. */
    override fun res(rule: Nothing): Int = rule
}

/**
 * Player rules with the app's default flags; callable outside composition (view models).
 */
fun PlayerInfo.getRules() = PlayerInfoRules(this, AppFlags())
