/*
 * Provides one sample track for previews, wrapping the sample asset and a single tag.
 */
package com.jalberen.android.ui.util

import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track

/**
 * A sample track holding [FakeAsset.instance], for previews.
 */
object FakeTrack {
    /**
     * All three timestamps are the same ISO-8601 UTC instant, so previews that format the created,
     * updated or release date show the same day.
     */
    val instance: Track = Track(
        id = "1",
        name = "Sample track",
        description = "A short description of the sample track.",
        creator = "Sample creator",
        createdAt = "2023-08-10T14:30:45.123Z",
        updatedAt = "2023-08-10T14:30:45.123Z",
        releaseDate = "2023-08-10T14:30:45.123Z",
        rating = "★★★★☆",
        assets = listOf(FakeAsset.instance),
        tags = listOf(Tag(id = "1", name = "Sample tag", slug = "sample-tag", type = "tag")),
    )
}
