/*
 * Builds the history screen state by joining stored history records with live player information,
 * turning each record into an AssetUIModel and grouping the results under a day-of-year key. Any
 * new history list or player update reruns the whole mapping, so the play state shown on each item
 * stays current. The screen reads the grouped map from state and calls getHistorySectionTitle with
 * each day key to label its section.
 */
package com.jalberen.android.prototype.tabs

import android.text.format.DateUtils
import androidx.lifecycle.asFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberen.android.domain.usecases.HistoryUseCase
import com.jalberen.android.player.player.JalberenPlayerManager
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.browse.ContentRepository
import com.jalberen.android.prototype.util.ktx.toUIModel
import com.jalberen.android.shared.ktx.asDayOfYear
import com.jalberen.android.shared.ktx.getDayOfYear
import com.jalberen.android.ui.model.AssetUIModel
import splitties.init.appCtx
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HistoryComposeViewModel @Inject constructor(
    playerManager: JalberenPlayerManager,
    private val contentRepository: ContentRepository,
    historyUseCase: HistoryUseCase
) : ViewModel() {

    sealed interface State {
        object Loading : State
        data class Content(val assetMap: Map<Date, List<AssetUIModel>>) : State
        object Empty : State
    }

    /**
     * Starts as Loading until both the history flow and the player flow have emitted once; every
     * later value is a Content built from the grouped map, which may be empty. Collection stops
     * five seconds after the last subscriber leaves.
     */
    val state: StateFlow<State>

    private val historyFlow = historyUseCase.getHistory()
    private val playerFlow = playerManager.playerInfo.asFlow()
        .distinctUntilChangedBy { it }

    init {
        // A record is dropped through mapNotNull when the repository returns null for either its
        // track or its asset, so it never appears in any day group.
        state = historyFlow.combine(playerFlow) { historyList, playerInfo ->

            // Resolve each history entry to its track and asset, then group by day
            historyList.mapNotNull { record ->
                val track = contentRepository.getTrack(record.trackId.toString())
                    ?: return@mapNotNull null
                val asset = contentRepository.getAsset(
                    record.assetId.toString()
                ) ?: return@mapNotNull null
                Pair(
                    record.timestamp,
                    AssetUIModel(
                        asset = asset,
                        track = track,
                        history = record,
                        playerData = playerInfo.toUIModel(asset.id)
                    )
                )
            }.groupBy({ it.first.asDayOfYear() }, { it.second })
        }.map { if (it.isEmpty()) State.Empty else State.Content(it) }.stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = State.Loading
        )
    }

    /**
     * Compares calendar days. If the item's day is today, it gets the today
     * label. If it is the day before (also across a new year), it gets the yesterday label. Any
     * other day is formatted by DateUtils with abbreviated relative style.
     */
    fun getHistorySectionTitle(timestamp: Date): String {

        val todayDay = Date().asDayOfYear()
        val itemDay = timestamp.asDayOfYear()

        val yesterdayDay = Calendar.getInstance().apply { time = itemDay; add(Calendar.DAY_OF_YEAR, 1) }.time

        return if (todayDay == itemDay) {
            appCtx.resources.getString(R.string.library_history__section_title_label_today)
        } else if (todayDay == yesterdayDay) {
            appCtx.resources.getString(R.string.library_history__section_title_label_yesterday)
        } else {
            DateUtils.formatDateTime(
                appCtx,
                timestamp.time,
                DateUtils.FORMAT_ABBREV_RELATIVE
            )
        }
    }
}
