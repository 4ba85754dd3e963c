package com.jalberen.android.prototype.trackDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.player.JalberenPlayerManager
import javax.inject.Inject

/**
 * The screens' way to the player. It keeps no state of its own, so instances scoped to an
 * activity and to a fragment act on the same app-wide player.
 */
class AssetPlayerViewModel @Inject constructor(
    private val playerManager: JalberenPlayerManager,
) : ViewModel() {

    val playerInfo: LiveData<PlayerInfo> get() = playerManager.playerInfo

    /**
     * Plays [assets] as the queue from [asset] (from the first entry when null); the asset that is
     * already playing pauses or resumes.
     */
    fun playPlaylist(asset: Asset?, assets: List<Asset>) {
        playerManager.playPlaylist(asset, assets)
    }

    /**
     * Plays one asset from [progress] milliseconds (its saved history position), or pauses or
     * resumes it when it is already the current one. Expired assets are not played.
     */
    fun playAsset(asset: Asset, progress: Int? = null) {
        playerManager.playAsset(asset, progress)
    }

    /**
     * Removes every queue entry that belongs to [track]; true when at least one was removed.
     */
    fun removeTrackFromQueue(track: Track): Boolean {
        val ids = track.assets.map { it.id }.toSet()
        val indices = playerManager.queue.indices.filter { playerManager.queue[it].id in ids }
        // From the back, so the earlier positions stay valid.
        indices.asReversed().forEach { playerManager.removeFromQueue(it) }
        return indices.isNotEmpty()
    }
}
