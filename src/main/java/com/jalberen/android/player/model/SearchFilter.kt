package com.jalberen.android.player.model

/**
 * The search segments; [value] is the type sent to the backend (ALL sends none).
 */
enum class SearchFilter(val value: String) {
    ALL("all"),
    AUDIO("audio"),
    VIDEO("video"),
    EBOOK("ebook"),
    TRACK("track"),
    PLAYLIST("playlist"),
    TAG("tag")
}
