/*
 * Builds the body of the track detail screen as a composable that a lazy list item calls. It
 * shows, in order, a transparent top bar, the track details header, one button per primary asset,
 * and then either a two-tab pager or the overview alone, as a track rule decides. Asset clicks go
 * to callbacks on the fragment: selection throws if assetSelectListener is null, while a missing
 * download callback is silently ignored. The state must already be a Content state, and pager
 * animations run in the supplied coroutine scope.
 */
package com.jalberen.android.prototype.trackDetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.shared.ktx.primaryAssets
import com.jalberen.android.ui.atoms.CenterTopBar
import com.jalberen.android.ui.components.AssetButton
import com.jalberen.android.ui.components.AssetListItem
import com.jalberen.android.ui.components.TrackDetails
import com.jalberen.android.ui.components.TrackOverview
import com.jalberen.android.ui.components.TrackTabs
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.rules.TrackBool
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the composable needs, so one instance can be invoked like a function from
 * inside a lazy list.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class TrackDetailsItemContent(
    private val state: TrackDetailComposeViewModel.State,
    private val fragment: TrackDetailsComposeFragment,
    private val track: Track,
    private val listener: TrackDetailsListener,
    private val scope: CoroutineScope,
    private val assetListener: AssetActionsListener
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Read once here so the tab labels further down can be resolved from string resources.
            val context = LocalContext.current
            CenterTopBar(
                navigationIcon = R.drawable.ic_close,
                title = "",
                actions = TopBarContent(state, listener, fragment, track),
                onNavigationClick = TopBarBack(fragment),
                backgroundColor = Color.Transparent
            )

            // Unconditional cast: any state other than Content throws ClassCastException, so
            // callers must invoke this only once content is loaded.
            val content = state as TrackDetailComposeViewModel.State.Content
            // Lock status comes from the fragment's track view model rather than from the state
            // model.
            TrackDetails(
                trackModel = content.model,
                playerModel = content.model.playerModel,
                showLock = fragment.trackViewModel.isLocked(track)
            )
            Column(
                modifier = Modifier.padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Emits one button per primary asset. An empty list leaves just an empty padded
                // column.
                for (asset in track.primaryAssets()) {
                    AssetButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        asset = asset,
                        onClick = { fragment.assetSelectListener?.invoke(asset) ?: throw IllegalStateException("AssetSelectListener not set") },
                        onDownloadButtonClick = { fragment.onDownloadButtonClick?.invoke(asset) }
                    )
                }
            }

            // Tabs appear only when the track's rules enable ShowTabs; otherwise the overview is
            // rendered directly below.
            if (track.rules().bool(TrackBool.ShowTabs)) {
                // The metadata tab is placed at the configured overview position
                val tabs = mutableListOf<String>().apply {
                    add(context.getString(R.string.trackdetails_tab_secondary_assets))
                    // add(index, element) inserts into a list that already holds one entry, so
                    // overviewIndex must be 0 or 1; otherwise it throws IndexOutOfBoundsException.
                    // With 0 the tabs read [metadata, secondary assets], and with 1 they read
                    // [secondary assets, metadata].
                    add(
                        AppStyle.flags.setting.overviewIndex,
                        context.getString(R.string.trackdetails_tab_metadata)
                    )
                }

                // The page count is read from the tab list, so pages and tab labels always number
                // the same (two).
                val pagerState = rememberPagerState(
                    pageCount = { tabs.size },
                )
                // animateScrollToPage suspends, so a tab tap launches it in the supplied scope
                // instead of calling it from the click lambda.
                TrackTabs(
                    tabs,
                    pagerState,
                    onTabSelected = { pageIdx ->
                        scope.launch { pagerState.animateScrollToPage(pageIdx) }
                    }
                )
                HorizontalPager(state = pagerState, pageSize = PageSize.Fill) { page ->
                    when (page) {
                        // Matching on the same overviewIndex used to place the metadata label
                        // keeps each page aligned with its tab.
                        AppStyle.flags.setting.overviewIndex -> {
                            // Uses the same click semantics as the top buttons: selection throws
                            // without a listener, and download is a no-op.
                            TrackOverview(
                                track,
                                { fragment.openTag(it) },
                                { fragment.openUri(it) }
                            )
                        }
                        else -> {
                            // Every page other than the overview lists the state's assets, each
                            // with its actions routed to assetListener.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                                    .wrapContentHeight(),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                for (asset in content.assets) {
                                    AssetListItem(
                                        data = asset,
                                        listener = assetListener
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // Without tabs, only the overview is shown, and the state's asset list is not
                // rendered at all.
                TrackOverview(
                    track,
                    { fragment.openTag(it) },
                    { fragment.openUri(it) }
                )
            }
        }
    }
}
