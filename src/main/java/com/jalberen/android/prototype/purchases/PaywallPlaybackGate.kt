package com.jalberen.android.prototype.purchases

import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.PlaybackGate
import com.jalberen.android.shared.util.AppEvent
import com.jalberen.android.shared.util.CoroutineUtils
import com.jalberen.android.shared.util.EventBus
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Keeps locked tracks from playing: an asset of a track that [RevenueRepository.isLocked] holds
 * does not start, and the paywall is asked for instead (AppEvent.ShowPaywall). An asset that
 * does not know its track is not held back.
 */
class PaywallPlaybackGate @Inject constructor(
    private val revenueRepository: RevenueRepository,
    private val eventBus: EventBus,
    private val coroutineUtils: CoroutineUtils,
) : PlaybackGate {

    override fun mayPlay(asset: Asset): Boolean {
        val track = asset.track ?: return true
        if (!revenueRepository.isLocked(track)) return true
        coroutineUtils.appScope.launch { eventBus.send(AppEvent.ShowPaywall) }
        return false
    }
}
