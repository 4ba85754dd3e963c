/*
 * Shows the user's asset history as sectioned lists in Compose inside this fragment's view-binding
 * root, with a modal bottom sheet of options for one asset. The fragment is injected in onCreate,
 * inflates the binding in onCreateView, builds the Compose tree in onViewCreated and drops the
 * binding in onDestroyView. The screen view model's state chooses between loading, empty and
 * sectioned content. The player view model plays tapped assets, and the activity-scoped options
 * view model feeds the sheet. The selectedAsset state links the list to the sheet: a "more" tap
 * sets it and shows the sheet, and closing the sheet or changing pages clears it and hides the
 * sheet.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.model.Asset
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheet
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheetCase
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.prototype.util.ktx.openTopBarCta
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.atoms.MainConfigTopBar
import com.jalberen.android.ui.components.AssetListItem
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class HistoryComposeFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection in onCreate, so none of the lazy view models below may be
     * read before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no reference to
     * a destroyed view.
     */
    private var binding: ViewComposeBinding? = null

    /**
     * Scoped to this fragment, so it lives as long as the fragment and not the activity.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(HistoryComposeViewModel::class.java) }

    private val playerViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(AssetPlayerViewModel::class.java) }

    /**
     * Scoped to the activity, so any other holder in the same activity that asks for this class
     * with this factory gets the same instance.
     */
    private val assetOptionsViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(AssetOptionsViewModel::class.java) }

    /**
     * Compose snapshot state, so the sheet code recomposes and its LaunchedEffect restarts when it
     * changes. The Long is the click time, so tapping "more" on the same asset at 1000 and then
     * 2000 still gives two unequal pairs and re-triggers show.
     */
    @Suppress("detekt.MagicNumber")
    private var selectedAsset: Pair<Asset, Long>? by mutableStateOf(null)

    /**
     * Shared by every row in the list.
     */
    private val listener = object : AssetActionsListener {
        override fun onClickAsset(data: AssetUIModel) {
            // The player rules derived from the row's playerData decide whether a tap plays
            // directly or opens track details instead.
            val playerRules = getRules(data.playerData)
            if (playerRules.bool(PlayerUIBool.PlayAsset)) {
                // Progress is null when the row has no history entry.
                playerViewModel.playAsset(data.asset, data.history?.progress)
            } else {
                openTrackDetails(data.track)
            }
        }

        override fun onClickMore(data: AssetUIModel) {
            // Options loading starts before the sheet opens; the sheet body stays empty until the
            // options state becomes non-null.
            assetOptionsViewModel.loadData(data.asset)
            selectedAsset = data.asset to System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, which is where the lazy view models are first read.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tags crash reports with the class name of the screen being shown.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        // The view is not attached here because the fragment manager attaches the returned root
        // itself.
        return ViewComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    @OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
    @Suppress("detekt.LongMethod", "detekt.CyclomaticComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is built if the binding is already gone. The page-change reset below only
        // applies when the parent is a SubtabsFragment.
        val binding = binding ?: return
        (parentFragment as? SubtabsFragment)?.addOnPageChangeListener {
            // reset the selected asset on page change
            selectedAsset = null
        }

        // The whole screen, including the top bar, sheet and list, is composed into the binding
        // root.
        binding.root.setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        val tabModel = getTabModel(this@HistoryComposeFragment) ?: return@Scaffold
                        MainConfigTopBar(tabModel, onCtaClick = { cta -> openTopBarCta(cta) })
                    },
                    content = { paddingValues ->
                        val state = viewModel.state.collectAsStateWithLifecycle().value
                        val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

                        LaunchedEffect(selectedAsset) {
                            // Because this effect is keyed on selectedAsset, it runs on every
                            // change. With skipHalfExpanded set, show goes straight to the fully
                            // expanded sheet.
                            if (selectedAsset != null) bottomSheetState.show() else bottomSheetState.hide()
                        }
                        ModalBottomSheetLayout(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(paddingValues),
                            sheetState = bottomSheetState,
                            sheetContent = {
                                selectedAsset?.let {
                                    // Options state is collected only while an asset is selected,
                                    // because this block is skipped when selectedAsset is null.
                                    val assetOptions = assetOptionsViewModel.state.collectAsStateWithLifecycle().value
                                    if (assetOptions != null) {
                                        // isFinished is found by matching the selected id across
                                        // all sections of the Content state. For example, if the
                                        // asset appears with history.isFinished true, the sheet
                                        // gets true. When the state is not Content, the id is
                                        // absent or history is null, the value falls back to
                                        // false.
                                        AssetOptionsSheet(
                                            state = assetOptions,
                                            viewModel = assetOptionsViewModel,
                                            navController = findNavController(),
                                            asset = it.first,
                                            isFinished = when (state) {
                                                is HistoryComposeViewModel.State.Content -> state.assetMap.values.flatten()
                                                    .firstOrNull { asset -> asset.asset.id == it.first.id }?.history?.isFinished
                                                else -> null
                                            } ?: false,
                                            sheetCase = AssetOptionsSheetCase.History,
                                            onClose = { selectedAsset = null }
                                        )
                                    }
                                }

                            },
                            sheetShape = AppStyle.shapes.bottomSheet
                        ) {
                            // The screen state chooses the main body under the sheet, with one
                            // branch each for Content, Loading and Empty.
                            when (state) {
                                is HistoryComposeViewModel.State.Content -> {
                                    // Remembered so the scroll position survives recomposition
                                    // while the state stays Content.
                                    val listState = rememberLazyListState()
                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize(),
                                        state = listState
                                    ) {
                                        // Each map entry becomes one sticky header followed by its
                                        // rows, in the map's iteration order. The header text
                                        // comes from getHistorySectionTitle for that entry's key.
                                        state.assetMap.forEach { historyListItems ->
                                            stickyHeader {
                                                Text(
                                                    text = viewModel.getHistorySectionTitle(historyListItems.key),
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .background(AppStyle.appColors.backdrop)
                                                        .height(48.dp)
                                                        .padding(horizontal = 16.dp)
                                                        .padding(bottom = 8.dp)
                                                        .wrapContentHeight(Alignment.Bottom),
                                                    style = MaterialTheme.typography.subtitle2.copy(
                                                        color = AppStyle.appColors.onBackdrop,
                                                        fontWeight = FontWeight.Bold,
                                                    ),
                                                )
                                                // Separates the header from the first row of its
                                                // section.
                                                AppDivider()
                                            }
                                            // Rows are keyed by asset id, so a row keeps its
                                            // identity when the lists change. Ids must be unique
                                            // across all sections, because LazyColumn rejects
                                            // duplicate keys.
                                            items(
                                                historyListItems.value,
                                                key = { it.asset.id }
                                            ) { uiModel ->
                                                AssetListItem(
                                                    data = uiModel,
                                                    listener = listener
                                                )
                                                // A divider follows every row, including the last
                                                // row of each section.
                                                AppDivider()
                                            }
                                        }
                                    }
                                }
                                is HistoryComposeViewModel.State.Loading -> LoadingView()
                                is HistoryComposeViewModel.State.Empty -> EmptyView(
                                    modifier = Modifier.fillMaxSize(),
                                    titleRes = R.string.li_no_history__title,
                                    messageRes = R.string.li_no_history__subtitle
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so later code cannot reach the old view through this field.
        binding = null
    }
}
