package com.jalberen.android.shared.model

/**
 * A profile variable the user sets (for example a region or an interest) and that the content
 * served depends on. A variable that allows several values keeps them in [selectedValues],
 * otherwise the choice is [selectedValue].
 */
data class ProfileVariable(
    val key: String = "",
    val label: String = "",
    val selectMultiple: Boolean = false,
    val values: List<ProfileValue> = emptyList(),
    val selectedValues: List<ProfileValue> = emptyList(),
    val selectedValue: ProfileValue? = null,
) {
    /**
     * One choice of a variable: the [value] sent to the backend and the [label] shown.
     */
    data class ProfileValue(
        val value: String = "",
        val label: String = "",
    )
}
