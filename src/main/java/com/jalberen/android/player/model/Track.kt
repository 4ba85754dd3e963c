package com.jalberen.android.player.model

/**
 * A track as the backend serves it: its texts, images and the assets (audio chapters, ebooks,
 * videos) it is made of. Every field has a default, so Gson keeps the default for a field the JSON
 * leaves out. The id is a numeric string.
 */
data class Track(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val creator: String = "",
    val thumbnail: String = "",
    val tallThumbnail: String = "",
    val banner: String? = null,
    val creatorThumbnail: String? = null,
    val videoSnippet: String? = null,
    val uri: String = "",
    val shareUrl: String? = null,
    val share: String? = null,
    val isPaid: Boolean = true,
    val createdAt: String = "",
    val updatedAt: String = "",
    val releaseDate: String = "",
    val rating: String = "",
    val assets: List<Asset> = emptyList(),
    val tags: List<Tag> = emptyList(),
    val extras: List<ExtraData> = emptyList(),
) {
    /**
     * The id, or null for a track that came without one.
     */
    fun id(): String? = id.takeIf { it.isNotBlank() }

    val title: String
        get() = name
}
