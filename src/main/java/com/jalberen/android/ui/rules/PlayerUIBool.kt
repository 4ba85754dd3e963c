package com.jalberen.android.ui.rules

/**
 * Yes/no questions about an item's player state: whether a tap on the item plays it in place
 * (rather than opening the track's details), and whether its play/pause overlay is shown from the
 * player state even when play buttons are switched off.
 */
sealed interface PlayerUIBool : UIRule.Bool {
    object PlayAsset : PlayerUIBool
    data class ShowPlayButton(val showPlayerState: Boolean) : PlayerUIBool
}
