package com.jalberen.android.ui.rules

/**
 * Yes/no questions about a track: whether its card shows the creator/date header, whether it has
 * a description to show, and whether its details screen needs tabs (it has secondary assets).
 */
sealed interface TrackBool : UIRule.Bool {
    object ShowHeader : TrackBool
    object ShowDescription : TrackBool
    object ShowTabs : TrackBool
}
