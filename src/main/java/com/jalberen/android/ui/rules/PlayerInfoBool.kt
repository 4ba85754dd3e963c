package com.jalberen.android.ui.rules

/**
 * Yes/no questions about the player: whether it holds an active current item.
 */
sealed interface PlayerInfoBool : UIRule.Bool {
    class IsActive : PlayerInfoBool {
        override fun equals(other: Any?): Boolean = other is IsActive
        override fun hashCode(): Int = IsActive::class.hashCode()
    }
}
