package com.jalberen.android.ui.rules

/**
 * Marker types of the questions a rules class answers: text questions ([Strings]), yes/no
 * questions ([Bool]) and resource questions ([Res]). Each subject has a sealed family of each.
 */
interface UIRule {
    interface Strings : UIRule
    interface Bool : UIRule
    interface Res : UIRule
}
