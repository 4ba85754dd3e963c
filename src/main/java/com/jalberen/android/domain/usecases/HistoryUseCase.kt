package com.jalberen.android.domain.usecases

import com.jalberen.android.domain.model.HistoryItem
import com.jalberen.android.domain.repos.IHistoryRepository
import com.jalberen.android.shared.util.CoroutineUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The listening history shared by all screens: one upstream listener, the latest list replayed to
 * every new collector. No user means an empty list.
 */
class HistoryUseCase @Inject constructor(
    repository: IHistoryRepository,
    coroutineUtils: CoroutineUtils
) {
    private val history: SharedFlow<List<HistoryItem>> = repository.getHistoryItems()
        .map { it.orEmpty() }
        .shareIn(coroutineUtils.appScope, SharingStarted.Eagerly, replay = 1)

    fun getHistory(): SharedFlow<List<HistoryItem>> = history
}
