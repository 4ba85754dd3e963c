package com.jalberen.android.prototype.util.ktx

import com.jalberen.android.player.model.Track

/**
 * Links every asset of the track back to it ([com.jalberen.android.player.model.Asset.track] is
 * not part of the served JSON), so an asset taken out of the track still knows its track.
 */
fun combine(track: Track): Track {
    track.assets.forEach { it.track = track }
    return track
}

fun combine(tracks: List<Track>): List<Track> = tracks.map { combine(it) }
