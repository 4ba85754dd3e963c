/*
 * Marks the LiveData as in progress while keeping its current data, fetches content for a target,
 * then publishes the result.
 */
package com.jalberen.android.prototype.browse

import androidx.lifecycle.MutableLiveData
import com.jalberen.android.player.model.RichPlaylist
import com.jalberen.android.player.player.ReqHolder
import timber.log.Timber

internal suspend fun ContentRepository.fetchByTargetContent(
    playlists: MutableLiveData<ReqHolder<List<RichPlaylist>>>,
    permissions: Map<String, String>?,
    targetId: String
) {
    Timber.d("starting fetching of content")
    val currentValue = playlists.value?.data
    playlists.value = ReqHolder(currentValue, ReqHolder.Progress.IN_PROGRESS)
    val result = doFetchByTarget(permissions ?: emptyMap(), targetId)
    playlists.value = result
    // The target's entry in jobByTargetId is removed only after the result is set.
    jobByTargetId.remove(targetId)
}
