/*
 * Answers the player-state questions of one list item (track or asset) from its PlayerUIModel.
 */
package com.jalberen.android.ui.rules

import com.jalberen.android.ui.R
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.util.AppFlags

class PlayerUIRules(
    val model: PlayerUIModel,
    private val flags: AppFlags
) : UIRules<Nothing, PlayerUIBool, PlayerUIRes>() {

    /** No text question about a player state exists. */
    override fun text(rule: Nothing): String = rule

    override fun bool(rule: PlayerUIBool): Boolean = when (rule) {
        // The item already on the player resumes in place. Other items play in place only when
        // lists have no play buttons (the whole row is then the play control); otherwise a tap
        // opens the track's details and the play button plays.
        PlayerUIBool.PlayAsset -> model.isOnPlayer || !flags.visible.playButton
        // The overlay follows the player for the item on it, so it can show pause while playing.
        is PlayerUIBool.ShowPlayButton -> rule.showPlayerState && model.isOnPlayer
    }

    override fun res(rule: PlayerUIRes): Int = when (rule) {
        PlayerUIRes.TitleColor -> if (model.isOnPlayer) R.color.primary_color else R.color.backdrop_on_color
    }
}

/**
 * Player rules of an item with the app's default flags; callable outside composition.
 */
fun getRules(model: PlayerUIModel): PlayerUIRules = PlayerUIRules(model, AppFlags())
