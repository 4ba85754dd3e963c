/*
 * The composable pieces of the track details screen: the body (header, primary asset buttons, and
 * either tabs of overview and secondary assets or the overview alone), the loader, the top-bar
 * actions and back button, the options sheet and the effect that opens it.
 */
package com.jalberen.android.prototype.trackDetails

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.PlayerInfo
import com.jalberen.android.player.model.Tag
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheet
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheetCase
import com.jalberen.android.shared.ktx.primaryAsset
import com.jalberen.android.shared.ktx.primaryAssets
import com.jalberen.android.shared.ktx.secondaryAssets
import com.jalberen.android.ui.atoms.TrackActions
import com.jalberen.android.ui.components.AssetButton
import com.jalberen.android.ui.components.AssetListItem
import com.jalberen.android.ui.components.TrackDetails
import com.jalberen.android.ui.components.TrackOverview
import com.jalberen.android.ui.components.TrackTabs
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.model.PlayerUIModel
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.TrackBool
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The scrollable body of a track's details. With [state] the header and the asset rows show the
 * user's history and the player state; without it they show the track alone. A tap on an asset
 * goes to [assetListener]; an asset button's download action and a row's "more" go to
 * [onAssetMoreClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TrackDetailsContent(
    track: Track,
    finishedAssets: List<String>,
    assetListener: AssetActionsListener,
    state: TrackDetailComposeViewModel.State.Content? = null,
    isLocked: Boolean = false,
    onClickTag: (Tag) -> Unit = {},
    onClickUri: (Uri) -> Unit = {},
    onAssetMoreClick: (Asset) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val model = state?.model ?: TrackUIModel(
        track = track,
        asset = track.primaryAsset(),
        isFinished = track.primaryAsset()?.let { it.id() in finishedAssets } ?: false,
        finishedAssets = finishedAssets,
    )
    val secondaryModels = state?.assets ?: track.secondaryAssets().map {
        AssetUIModel(asset = it, track = track, playerData = PlayerUIModel(PlayerInfo()))
    }
    // A tap on a primary button goes through the same listener as a row, with the row's model
    // when there is one.
    fun modelOf(asset: Asset): AssetUIModel =
        secondaryModels.firstOrNull { it.asset.id == asset.id }
            ?: AssetUIModel(
                asset = asset,
                track = track,
                playerData = if (model.asset?.id == asset.id) model.playerModel else PlayerUIModel(PlayerInfo()),
            )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TrackDetails(trackModel = model, playerModel = model.playerModel, showLock = isLocked)
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for (asset in track.primaryAssets()) {
                AssetButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    asset = asset,
                    onClick = { assetListener.onClickAsset(modelOf(asset)) },
                    onDownloadButtonClick = { onAssetMoreClick(asset) }
                )
            }
        }

        if (track.rules().bool(TrackBool.ShowTabs)) {
            val overviewIndex = AppStyle.flags.setting.overviewIndex
            val tabs = mutableListOf(context.getString(R.string.trackdetails_tab_secondary_assets)).apply {
                add(overviewIndex, context.getString(R.string.trackdetails_tab_metadata))
            }
            val pagerState = rememberPagerState(pageCount = { tabs.size })
            TrackTabs(
                tabs,
                pagerState,
                onTabSelected = { page -> scope.launch { pagerState.animateScrollToPage(page) } }
            )
            HorizontalPager(state = pagerState, pageSize = PageSize.Fill) { page ->
                if (page == overviewIndex) {
                    TrackOverview(track, onClickTag, onClickUri)
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        for (item in secondaryModels) {
                            AssetListItem(data = item, listener = assetListener)
                        }
                    }
                }
            }
        } else {
            TrackOverview(track, onClickTag, onClickUri)
        }
    }
}

/** The progress indicator shown while the track loads. */
@Composable
internal fun Loader() {
    CircularProgressIndicator(color = AppStyle.appColors.primary)
}

/**
 * The top bar's actions for the track: share and "more", which also offers removing the track
 * from the play queue.
 */
internal fun TopBarContent(
    state: TrackDetailComposeViewModel.State,
    listener: TrackActionsListener,
    fragment: TrackDetailsComposeFragment,
    track: Track,
): @Composable RowScope.() -> Unit = {
    val content = state as? TrackDetailComposeViewModel.State.Content
    if (content != null) {
        TrackActions(
            data = content.model,
            listener = listener,
            showStar = false,
            showShare = true,
            showMore = true,
            onRemovedFromPlaylist = {
                Toast.makeText(
                    fragment.requireContext(),
                    "\"${track.title}\" has been removed from the playlist.",
                    Toast.LENGTH_SHORT
                ).show()
                fragment.findNavController().popBackStack()
            }
        )
    }
}

/** The top bar's back action: leaves the details screen. */
internal fun TopBarBack(fragment: TrackDetailsComposeFragment): () -> Unit = {
    fragment.findNavController().popBackStack()
}

/**
 * The options sheet of the selected asset; empty while none is selected. Dismissing it clears
 * the selection and hides the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun TrackDetailsSheetLayout(
    fragment: TrackDetailsComposeFragment,
    state: TrackDetailComposeViewModel.State.Content,
): @Composable ColumnScope.() -> Unit = {
    val selected = fragment.selectedAsset
    val options = fragment.assetOptionsViewModel.state.collectAsStateWithLifecycle().value
    if (selected != null && options != null) {
        AssetOptionsSheet(
            state = options,
            isFinished = selected.first.id() in state.model.finishedAssets,
            viewModel = fragment.assetOptionsViewModel,
            navController = fragment.findNavController(),
            asset = selected.first,
            sheetCase = AssetOptionsSheetCase.Details,
            onClose = {
                fragment.lifecycleScope.launch {
                    fragment.selectedAsset = null
                    fragment.modalBottomSheetState.hide()
                }
            }
        )
    }
}

/** Opens the options sheet whenever an asset is selected. */
@OptIn(ExperimentalMaterialApi::class)
internal fun TrackDetailsScreenEffect(fragment: TrackDetailsComposeFragment): suspend CoroutineScope.() -> Unit = {
    if (fragment.selectedAsset != null) {
        fragment.modalBottomSheetState.show()
    }
}
