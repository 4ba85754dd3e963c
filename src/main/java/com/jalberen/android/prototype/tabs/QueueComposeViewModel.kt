/*
 * Derives the queue screen state from the player's queue and the listening history. Each queued
 * asset that has a track becomes an AssetUIModel carrying its queue position, its history record
 * and its play state. Entries up to and including the current queue position are cut from the
 * list, and the current item is reported separately as the playing model. The latest raw queue is
 * stored in assets as a side effect of each recomputation, and clearing and remaining-time
 * formatting are offered to the screen as helpers.
 */
package com.jalberen.android.prototype.tabs

import androidx.lifecycle.asFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.rules.PlayerInfoBool
import com.jalberen.android.ui.rules.getRules
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.threeten.bp.Duration

class QueueComposeViewModel @Inject constructor(
    private val playerManager: JalberenPlayerManager,
    historyUseCase: HistoryUseCase
) : ViewModel() {

    sealed interface State {
        data class Content(val model: QueueUIModel) : State
        object Empty : State
    }

    val state: StateFlow<State>
    /**
     * Overwritten with the full player queue, including entries without a track, each time the
     * combined flow emits. It stays empty until the state flow has a subscriber, because combine
     * only runs while collected.
     */
    var assets: List<Asset> = emptyList()
        private set

    private val historyFlow = historyUseCase.getHistory()
    private val playerFlow = playerManager.playerInfo.asFlow()
        .distinctUntilChangedBy { it }

    init {
        val queueModels: Flow<QueueUIModel> =
            playerFlow.combine(historyFlow) { playerInfo, historyList ->
                assets = playerInfo.queue.toList()

                // index is the position in the full queue, not in this filtered list: an asset
                // without a track is skipped but still uses up its index.
                val assetModels = assets.mapIndexedNotNull { index, asset ->
                    asset.track?.let { track ->
                        AssetUIModel(
                            asset = asset,
                            track = track,
                            history = historyList.find { r -> r.assetId == asset.id },
                            playerData = playerInfo.toUIModel(asset.id),
                            index = index
                        )
                    }
                }.toMutableList()

                // Drop the queue entries up to and including the current one
                val queueAssetModel = assetModels.firstOrNull { m ->
                    m.index == playerInfo.queueIndex
                }?.also {
                    // Example: with five tracked assets and queueIndex 2, the models at indices 0
                    // to 2 are removed, leaving 3 and 4. If the entry at queueIndex has no track,
                    // nothing matches and nothing is removed.
                    val removeIndex = assetModels.indexOf(it)
                    assetModels.subList(0, removeIndex + 1).clear()
                }

                // When the player rules report it active and the current asset has a track, that
                // asset is shown as playing and is built without an index. Otherwise the removed
                // entry at queueIndex is used instead, and this can be null.
                val playingAssetModel: AssetUIModel? =
                    if (playerInfo.getRules().bool(PlayerInfoBool.IsActive())) {
                        val currentAsset = playerInfo.currentAsset
                        val currentAssetTrack = currentAsset?.track
                        if (currentAsset != null && currentAssetTrack != null) {
                            AssetUIModel(
                                asset = currentAsset,
                                track = currentAssetTrack,
                                history = historyList.find { r -> r.assetId == currentAsset.id },
                                playerData = playerInfo.toUIModel(currentAsset.id)
                            )
                        } else {
                            queueAssetModel
                        }
                    } else {
                        queueAssetModel
                    }

                QueueUIModel(
                    playing = playingAssetModel,
                    queue = assetModels
                )
            }

        // Holds Empty until the first combined value and Content after that. Collection stops five
        // seconds after the last subscriber leaves.
        state = queueModels
            .map { State.Content(it) }
            .stateIn(
                viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = State.Empty
            )
    }

    fun onClearQueueClicked() {
        playerManager.queue = emptyList()
    }

    /**
     * Treats the first element as the item already playing and sums only the rest, so a list with
     * fewer than two items gives an empty string. Example: durations of 60000, 120000 and 3600000
     * ms sum the last two to 3720000 ms, which formats as 01:02:00.
     */
    fun remainingDurationText(list: List<AssetUIModel>): String {
        if (list.size < 2) return ""
        val sum = list.subList(1, list.size).sumOf { it.asset.durationMs }
        return formatDuration(sum)
    }

    /**
     * Hours are not wrapped at 24, so 90000000 ms gives 25:00:00, while minutes and seconds are
     * taken modulo 60.
     */
    private fun formatDuration(time: Long): String {
        val duration = Duration.ofMillis(time)

        val hours = duration.toHours()
        val minutes = duration.toMinutes() % 60
        val seconds = duration.seconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
