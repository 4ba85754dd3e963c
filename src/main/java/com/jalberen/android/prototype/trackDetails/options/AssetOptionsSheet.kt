/*
 * Builds two bottom-sheet menus for one asset, each inside a SheetContent container titled with
 * the asset's title and closed through onClose. AssetOptionsSheet shows an action only when its
 * sheetCase toggle and, for most actions, a global AppStyle visibility flag both allow it. Queue
 * actions additionally require an audio asset. Each action calls the view model, shows a toast or
 * navigates, and then calls onClose. DownloadOptionsSheet takes refresh and delete visibility from
 * the current download's rules and always ends with a details entry.
 */
package com.jalberen.android.prototype.trackDetails.options

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.jalberen.android.player.model.Asset
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.navigation.NavRoute
import com.jalberen.android.prototype.navigation.append
import com.jalberen.android.prototype.util.title
import com.jalberen.android.prototype.util.toast
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.components.AssetOptionItem
import com.jalberen.android.ui.layout.SheetContent
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppStyle
import kotlinx.coroutines.launch
import splitties.init.appCtx
import splitties.toast.toast

@Composable
fun AssetOptionsSheet(
    modifier: Modifier = Modifier,
    state: AssetOptionsViewModel.State,
    isFinished: Boolean,
    viewModel: AssetOptionsViewModel,
    navController: NavController,
    asset: Asset,
    sheetCase: AssetOptionsSheetCase = AssetOptionsSheetCase.Standard,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // Coroutines launched here are tied to this composition and are cancelled when the sheet
    // leaves it, so onClose calls inside them run only if the sheet is still composed.
    val scope = rememberCoroutineScope()

    // A null download gives false. A download whose rules report isRemoved also counts as not
    // downloaded, so its radio is shown unselected.
    val download = state.download.let { it != null && !it.getRules().isRemoved }

    // Starts the download and reports the outcome as a toast before closing the sheet.
    fun downloadAsset() {
        // The view model call runs inside the coroutine. onClose comes after the toast, so the
        // sheet stays open until the result label is ready.
        scope.launch {
            viewModel
                .onClickedDownloadTrack()
                .getInfoLabel(context)
                .let { context.toast(it) }
            onClose()
        }
    }

    SheetContent(
        modifier.wrapContentHeight(),
        asset.title(),
        onClose
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The sheetCase toggle and the AppStyle flag must both be true. For example, Standard
            // with addToQueue hidden shows no queue item.
            if (sheetCase.showAddToQueue) {
                if (AppStyle.flags.visible.addToQueue) {
                    if (asset.isAudio) {
                        AssetOptionItem(
                            appCtx.getString(R.string.trackdetails_label_queue),
                            iconResId = R.drawable.ic_queue_22,
                        ) {
                            viewModel.onClickedAppendToQueue()
                            context.toast(R.string.trackdetails_notice_queue_success)
                            onClose()
                        }
                        AppDivider(Modifier.padding(horizontal = 24.dp))
                    }
                }
            }
            if (sheetCase.showRemoveFromQueue) {
                // Removal is gated by the same addToQueue visibility flag as adding, so hiding
                // adding also hides removal.
                if (AppStyle.flags.visible.addToQueue) {
                    if (asset.isAudio) {
                        AssetOptionItem(
                            appCtx.getString(R.string.queue_button_remove),
                            iconResId = R.drawable.ic_queue_22,
                        ) {
                            viewModel.onClickedRemoveFromQueue()
                            // The same queue success notice used for adding is shown here.
                            context.toast(R.string.trackdetails_notice_queue_success)
                            onClose()
                        }
                        AppDivider(Modifier.padding(horizontal = 24.dp))
                    }
                }
            }
            // The radio only reflects the current download state. A tap always runs downloadAsset,
            // whether or not the item is selected.
            if (sheetCase.showDownload) {
                if (AppStyle.flags.visible.downloadButton) {
                    AssetOptionItem(
                        appCtx.getString(R.string.trackdetails_label_download),
                        iconResId = R.drawable.ic_download,
                        showRadio = true,
                        isSelected = download,
                        { downloadAsset() }
                    )
                    AppDivider(Modifier.padding(horizontal = 24.dp))
                }
            }
            if (sheetCase.showAddToCollection) {
                if (AppStyle.flags.visible.addToCollection) {
                    AssetOptionItem(
                        appCtx.getString(R.string.trackdetails_label_collection),
                        iconResId = R.drawable.ic_collection,
                    ) {
                        // The route is the AddToCollection route with the asset id appended.
                        // Navigation happens before the sheet is closed.
                        navController.navigate(NavRoute.AddToCollection.append(asset.id()))
                        onClose()
                    }
                    AppDivider(Modifier.padding(horizontal = 24.dp))
                }
            }
            if (sheetCase.showMarkAsPlayed) {
                if (AppStyle.flags.visible.markAsPlayed) {
                    // The label and icon follow state.isFinished, while the radio uses the
                    // isFinished parameter. For example, state.isFinished true gives the
                    // mark-unplayed label and the clock-minus icon.
                    val res = if (state.isFinished) R.string.trackdetails_label_mark_unplayed else R.string.trackdetails_label_mark_played
                    val label = appCtx.getString(res)
                    AssetOptionItem(
                        label,
                        iconResId = if (state.isFinished) R.drawable.ic_clock_minus else R.drawable.ic_clock_plus,
                        showRadio = true,
                        isSelected = isFinished,
                        {
                            // The label computed before the tap is the one toasted, so the message
                            // names the action just taken rather than the new state.
                            scope.launch {
                                viewModel.onClickSetFinished(state)
                                context.toast(label)
                                onClose()
                            }
                        }
                    )
                }
            }
            // This item has no AppStyle flag. Its divider is drawn above it, separating it from
            // whichever items came before.
            if (sheetCase.showMoreInfo) {
                AppDivider(Modifier.padding(horizontal = 24.dp))
                AssetOptionItem(
                    appCtx.getString(R.string.generic_button_details),
                    iconResId = R.drawable.ic_info_24,
                ) {
                    // The !! on track throws if the asset carries no track. The route is built
                    // from the track id, not the asset id.
                    navController.navigate(
                        NavRoute.TrackDetails.append(asset.track!!.id)
                    )
                    onClose()
                }
            }
        }
    }
}

@Composable
fun DownloadOptionsSheet(
    modifier: Modifier = Modifier,
    state: AssetOptionsViewModel.State,
    viewModel: AssetOptionsViewModel,
    navController: NavController,
    asset: Asset,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    SheetContent(
        modifier.wrapContentHeight(),
        asset.title(),
        onClose
    ) {
        // Both flags come from the download's rules. Without a download, neither refresh nor
        // delete is shown and only details remains.
        val showRenew = state.download.let { it != null && it.getRules().showRefresh }
        val showDelete = state.download.let { it != null && it.getRules().showDelete }
        Column(modifier = Modifier.fillMaxWidth()) {
            if (showRenew) {
                // A blank localized refresh string hides the refresh item even when the rules
                // allow it.
                if (appCtx.getString(R.string.downloads_button_refresh).isNotBlank()) {
                    AssetOptionItem(appCtx.getString(R.string.downloads_button_refresh)) {
                        // The action's result is turned into a toast through its own toast
                        // extension before the sheet closes.
                        viewModel.onClickedDownloadRefreshAction(asset).toast(context)
                        onClose()
                    }
                    AppDivider(Modifier.padding(horizontal = 24.dp))
                }
            }
            if (showDelete) {
                AssetOptionItem(appCtx.getString(R.string.downloads_button_delete)) {
                    viewModel.onClickedDownloadDeleteAction(asset).toast(context)
                    onClose()
                }
                AppDivider(Modifier.padding(horizontal = 24.dp))
            }
            // The details entry is unconditional and has no trailing divider because it is always
            // the last item.
            AssetOptionItem(appCtx.getString(R.string.generic_button_details)) {
                navController.navigate(NavRoute.TrackDetails.append(asset.track!!.id))
                onClose()
            }
        }
    }
}
