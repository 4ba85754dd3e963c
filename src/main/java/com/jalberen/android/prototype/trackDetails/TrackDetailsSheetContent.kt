/*
 * Draws the track detail body as a LazyColumn whose items come from TrackDetailsLazyColumnContent,
 * forwarding every constructor argument unchanged. TrackDetailsScaffoldContent builds it as the
 * main content behind the modal bottom sheet and passes the scaffold's padding through.
 */
package com.jalberen.android.prototype.trackDetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import kotlinx.coroutines.CoroutineScope

internal class TrackDetailsSheetContent(
    private val paddingValues: PaddingValues,
    private val state: TrackDetailComposeViewModel.State,
    private val fragment: TrackDetailsComposeFragment,
    private val track: Track,
    private val listener: TrackDetailsListener,
    private val scope: CoroutineScope,
    private val assetListener: TrackDetailsAssetListener
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The scaffold's paddingValues act as outer padding on the list, while the fixed 48dp
        // bottom contentPadding sits inside the scrollable area, so the end of the content can
        // scroll clear of the bottom edge.
        LazyColumn(
            modifier = Modifier
                .wrapContentHeight()
                .padding(paddingValues),
            content = TrackDetailsLazyColumnContent(
                state = state,
                fragment = fragment,
                track = track,
                listener = listener,
                scope = scope,
                assetListener = assetListener
            ),
            contentPadding = PaddingValues(bottom = 48.dp)
        )
    }
}
