package com.jalberen.android.ui.components

/**
 * Presets for track list rows, each fixing which parts are shown and a size.
 */
enum class TrackListItemCase(
    val showDescription: Boolean,
    val showActions: Boolean,
    val showMore: Boolean,
    val size: Int,
) {
    /**
     * Standard is the only case that shows the description and actions, and its size is 136 where
     * the others use 80.
     */
    Standard(
        showDescription = true,
        showActions = true,
        showMore = false,
        size = 136
    ),
    /**
     * Favorite is the only case with showMore set to true.
     */
    Favorite(
        showDescription = false,
        showActions = false,
        showMore = true,
        size = 80
    ),
    /**
     * Search and Remote hold the same values.
     */
    Search(
        showDescription = false,
        showActions = false,
        showMore = false,
        size = 80
    ),
    Remote(
        showDescription = false,
        showActions = false,
        showMore = false,
        size = 80
    )
}
