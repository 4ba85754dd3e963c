package com.jalberen.android.player.model

import java.util.Date

/**
 * One playable or readable part of a track (the one [trackId] names), with the [url] of its media
 * and, for audio, its chapters. [track] points back to the owning track; it is kept out of the
 * constructor, so equality, hashing, toString and Gson never follow the cycle
 * track -> asset -> track.
 */
data class Asset(
    val id: Long = 0L,
    val trackId: String = "",
    val name: String = "",
    val type: AssetType = AssetType.PRIMARY,
    val contentType: ContentType = ContentType.AUDIO,
    val durationMs: Long = 0L,
    val pages: Long = 0L,
    val expiryDate: Date? = null,
    val downloadType: String? = null,
    val url: String = "",
    val chapters: List<AudioChapter> = emptyList(),
) {
    @Transient
    var track: Track? = null

    fun id(): String = id.toString()

    fun isEbook(): Boolean = contentType == ContentType.EBOOK

    fun isVideo(): Boolean = contentType == ContentType.VIDEO

    val isAudio: Boolean
        get() = contentType == ContentType.AUDIO || contentType == ContentType.LIVE_AUDIO
}
