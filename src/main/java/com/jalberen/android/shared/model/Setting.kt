package com.jalberen.android.shared.model

/**
 * One row of the settings list. [label] is a string-resource name or plain text; [type] says
 * what a tap does and [value] carries its argument (the profile variable's key).
 */
data class Setting(
    val label: String = "",
    val type: Type,
    val value: String? = null,
) {
    enum class Type {
        PROFILE_VARIABLE,
        PAYWALL,
        SIGN_OUT
    }
}
