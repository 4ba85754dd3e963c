package com.jalberen.android.ui.rules

/**
 * Answers the display questions about one subject (an asset, a track, a player state ...):
 * [text] for labels, [bool] for decisions and [res] for drawable or colour resource ids.
 */
abstract class UIRules<S : UIRule.Strings, B : UIRule.Bool, R : UIRule.Res> {
    abstract fun text(rule: S): String
    abstract fun bool(rule: B): Boolean
    abstract fun res(rule: R): Int
}
