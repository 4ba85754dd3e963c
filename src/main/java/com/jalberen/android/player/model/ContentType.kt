/*
 * Kind of media an asset holds; the player opens EBOOK in a viewer.
 */
package com.jalberen.android.player.model

enum class ContentType {
    AUDIO,
    LIVE_AUDIO,
    VIDEO,
    EBOOK
}
