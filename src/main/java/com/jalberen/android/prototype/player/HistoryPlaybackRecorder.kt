package com.jalberen.android.prototype.player

import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.repos.IHistoryRepository
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.PlaybackRecorder
import com.jalberen.android.shared.util.AppEvent
import com.jalberen.android.shared.util.CoroutineUtils
import com.jalberen.android.shared.util.EventBus
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Writes what the player plays into the user's history: the position reached (with the duration
 * and the share played) and, at the end of an asset, its finished flag. A new history entry or a
 * finished asset is announced with AppEvent.UpdatedHistory (and AppEvent.AssetFinished). Assets
 * without a track cannot be filed and are skipped. Writes run one after the other in the app
 * scope.
 */
class HistoryPlaybackRecorder @Inject constructor(
    private val historyRepository: IHistoryRepository,
    private val eventBus: EventBus,
    private val coroutineUtils: CoroutineUtils,
) : PlaybackRecorder {

    private val mutex = Mutex()

    override fun onProgress(asset: Asset, positionMs: Long, durationMs: Long) {
        val trackId = asset.track?.id?.toLongOrNull() ?: return
        write {
            val existing = historyRepository.getHistoryItem(asset.id)
            historyRepository.addHistoryItem(
                HistoryItem(
                    assetId = asset.id,
                    trackId = trackId,
                    progress = positionMs.toInt(),
                    duration = durationMs.toInt(),
                    progressPercent = (positionMs.toFloat() / durationMs).coerceIn(0f, 1f),
                    favorite = existing?.favorite,
                    timestamp = Date(),
                    isFinished = existing?.isFinished ?: false,
                )
            )
            if (existing == null) eventBus.send(AppEvent.UpdatedHistory)
        }
    }

    override fun onFinished(asset: Asset, durationMs: Long) {
        val trackId = asset.track?.id?.toLongOrNull() ?: return
        write {
            val existing = historyRepository.getHistoryItem(asset.id)
            historyRepository.addHistoryItem(
                HistoryItem(
                    assetId = asset.id,
                    trackId = trackId,
                    progress = durationMs.toInt(),
                    duration = durationMs.toInt(),
                    progressPercent = 1f,
                    favorite = existing?.favorite,
                    timestamp = Date(),
                    isFinished = true,
                )
            )
            historyRepository.setAssetFinished(asset.id, trackId, true)
            eventBus.send(AppEvent.AssetFinished(asset.id, trackId))
            eventBus.send(AppEvent.UpdatedHistory)
        }
    }

    private fun write(block: suspend () -> Unit) {
        coroutineUtils.appScope.launch {
            mutex.withLock {
                try {
                    block()
                } catch (e: Exception) {
                    Timber.w(e, "Could not write the playback history")
                }
            }
        }
    }
}
