package com.jalberen.android.shared.model

/**
 * A tag as it is handed between screens (for example to open the tag's page).
 */
data class TagDTO(
    val id: String = "",
    val name: String = "",
    val slug: String = "",
    val type: String = "",
)
