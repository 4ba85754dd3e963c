package com.jalberen.android.ui.rules

/**
 * Resource questions about an item's player state: the colour of its title (highlighted while the
 * item is on the player).
 */
sealed interface PlayerUIRes : UIRule.Res {
    object TitleColor : PlayerUIRes
}
