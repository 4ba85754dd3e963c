/*
 * Shows the user's favorite tracks as a Compose screen inside a view-binding root, switching
 * between a track list, an empty view and a loading view according to the fragment's view model
 * state. A single TrackActionsListener serves both the list rows and the options bottom sheet,
 * routing clicks to playback, track details, sharing, favorite toggling or track selection. The
 * sheet is driven entirely by the selectedTrack state: a non-null selection makes the sheet
 * content render and request show, and clearing it, whether from a sheet action or a user dismiss,
 * hides the sheet again. The fragment-scoped view model supplies the list and playlist assets,
 * while the activity-scoped track and player view models carry out favoriting and playback.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.prototype.util.ktx.openTopBarCta
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.ui.atoms.AppDivider
import com.jalberen.android.ui.atoms.MainConfigTopBar
import com.jalberen.android.ui.components.AssetOptionItem
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.components.TrackListItem
import com.jalberen.android.ui.components.TrackListItemCase
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.layout.SheetContent
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.PlayerUIRules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.theme.AppTheme
import com.jalberen.android.ui.util.AppFlags
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import splitties.init.appCtx

class FavoritesComposeFragment : Fragment() {

    /**
     * Holds the inflated root only between onCreateView and onDestroyView, so the fragment keeps
     * no reference to a destroyed view.
     */
    private var binding: ViewComposeBinding? = null

    /**
     * Filled in by injection in onCreate; the lazy view models below read it, so none of them may
     * be accessed before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so it supplies the list state, the track rows and the playlist
     * assets for this screen only.
     */
    private val viewModel: FavoritesComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(FavoritesComposeViewModel::class.java)
    }

    /**
     * Scoped to the activity, so favorite toggles go through the same instance that the activity's
     * other fragments obtain.
     */
    private val trackViewModel: TrackViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(TrackViewModel::class.java)
    }

    private val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AssetPlayerViewModel::class.java)
    }

    /**
     * The track chosen for the options sheet, paired with the click time so that two clicks on the
     * same track still give unequal values and the state change is seen. Because it is Compose
     * snapshot state, writing it from the listener or a coroutine recomposes the sheet.
     */
    private var selectedTrack by mutableStateOf<Pair<Track, Long>?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first read of any lazy view model, which happens in onViewCreated at
        // the earliest.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tags crash reports with the name of the screen that was being built.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        binding = ViewComposeBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copy so the rest of setup works on a non-null binding; if the view is already
        // gone, setup is skipped.
        val binding = binding ?: return

        val listener = object : TrackActionsListener {
            override fun onClickTrack(data: TrackUIModel) {
                openTrack(data)
            }

            override fun onClickInfo(track: Track) {
                this@FavoritesComposeFragment.openTrackDetails(track)
            }

            override fun onClickShare(track: Track) {
                this@FavoritesComposeFragment.shareTrack(track)
            }

            override fun onToggleFavorite(track: Track) {
                trackViewModel.toggleFavorite(track)
            }

            override fun onClickMore(data: TrackUIModel) {
                // Only records the selection; the sheet opens when its content recomposes with a
                // non-null track and calls openSheet.
                selectedTrack = data.track to System.currentTimeMillis()
            }
        }

        binding.root.setContent {
            AppTheme {

                val coroutineScope = rememberCoroutineScope()
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    // Hiding the sheet clears the selection; a cleared selection hides it below
                    confirmValueChange = {
                        if (it == ModalBottomSheetValue.Hidden) selectedTrack = null
                        true
                    },
                    skipHalfExpanded = true
                )
                // Restarts whenever the selection changes and hides the sheet when it becomes
                // null, which is how closeSheet actually closes it.
                LaunchedEffect(selectedTrack) { if (selectedTrack == null) sheetState.hide() }

                Scaffold(
                    topBar = {
                        getTabModel(this)?.let {
                            // When getTabModel returns null for this fragment, the scaffold has no
                            // top bar.
                            MainConfigTopBar(data = it, onCtaClick = { action -> openTopBarCta(action) })
                        }
                    },
                    content = {
                        val state = viewModel.state.observeAsState()

                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(it),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Before the LiveData holds a value, state.value is null and falls to
                            // the empty else branch, so nothing is drawn.
                            when (state.value) {
                                FavoritesComposeViewModel.State.Content -> {
                                    ModalBottomSheetLayout(
                                        sheetContent = {
                                            if (selectedTrack != null) {
                                                // Called from composition rather than from an event,
                                                // so it launches show() on each composition of this
                                                // branch while a track is selected.
                                                openSheet(coroutineScope, sheetState)
                                                SheetContent(
                                                    modifier = Modifier.wrapContentHeight(),
                                                    title = selectedTrack!!.first.name,
                                                    onClose = { closeSheet(coroutineScope) }
                                                ) {
                                                    // Removes the selected track from favorites through
                                                    // the shared listener, then clears the selection so
                                                    // the sheet hides.
                                                    AssetOptionItem(
                                                        title = appCtx.resources.getString(R.string.favorites_button_remove),
                                                        iconResId = R.drawable.ic_bookmark_outline,
                                                        onClick = {
                                                            listener.onToggleFavorite(selectedTrack!!.first)
                                                            closeSheet(coroutineScope)
                                                        }
                                                    )
                                                    // Inset divider separating the two sheet options.
                                                    AppDivider(modifier = Modifier.padding(horizontal = 24.dp))
                                                    // Opens the details of the selected track, then
                                                    // closes the sheet the same way as the remove
                                                    // option.
                                                    AssetOptionItem(
                                                        title = appCtx.resources.getString(R.string.generic_button_details),
                                                        iconResId = R.drawable.ic_info_24,
                                                        onClick = {
                                                            listener.onClickInfo(selectedTrack!!.first)
                                                            closeSheet(coroutineScope)
                                                        }
                                                    )
                                                }
                                            }

                                        },
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .padding(it),
                                        sheetState = sheetState,
                                        sheetShape = AppStyle.shapes.bottomSheet,
                                        content = {
                                            val listState = rememberLazyListState()
                                            val trackData = viewModel.trackViewData.collectAsState()
                                            LazyColumn(
                                                modifier = Modifier.fillMaxSize(),
                                                state = listState,
                                            ) {
                                                // Rows are keyed by track id, so row state follows
                                                // its track when the list changes; LazyColumn
                                                // requires these keys to be unique.
                                                items(
                                                    items = trackData.value,
                                                    key = { item -> item.track.id }
                                                ) { model ->
                                                    TrackListItem(
                                                        data = model,
                                                        onClickPlayButton = {
                                                            playPlaylist(model.track)
                                                        },
                                                        listener = listener,
                                                        case = TrackListItemCase.Favorite
                                                    )
                                                    // Drawn under every row, including the last.
                                                    AppDivider()
                                                }
                                            }
                                        }

                                    )
                                }
                                // Shown when the favorites state is Empty.
                                FavoritesComposeViewModel.State.Empty -> {
                                    EmptyView(
                                        modifier = Modifier.fillMaxSize(),
                                        titleRes = R.string.li_no_bookmarks_title,
                                        messageRes = R.string.li_no_bookmarks_subtitle,
                                    )
                                }
                                // Shown while the view model reports Loading.
                                FavoritesComposeViewModel.State.Loading -> {
                                    LoadingView()
                                }
                                else -> {}
                            }
                        }
                    }
                )
            }
        }

        // Starts loading after the UI is set up; observeAsState delivers the latest state when
        // composition subscribes, so ordering init after setContent loses no update.
        viewModel.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view can be collected while the fragment instance
        // lives on.
        binding = null
    }

    /**
     * PlayerUIRules decides from the track's player model and the app flags whether a row tap
     * plays the track or opens its details; for example, a model for which PlayAsset is true
     * starts playback, and any other model opens the details screen.
     */
    private fun openTrack(data: TrackUIModel) {
        val rules = PlayerUIRules(model = data.playerModel, flags = AppFlags())
        if (rules.bool(PlayerUIBool.PlayAsset)) {
            playPlaylist(data.track)
        } else openTrackDetails(data.track)
    }

    private fun playPlaylist(track: Track) {
        // Starts from the track's first asset, or passes null when the track has no assets, with
        // the whole favorites asset list from the view model as the playlist.
        playerViewModel.playPlaylist(track.assets.firstOrNull(), viewModel.assets)
    }

    /**
     * Sheet actions use this rather than calling sheetState.hide() directly, because clearing the
     * selection alone also empties the sheet content.
     */
    private fun closeSheet(scope: CoroutineScope) {
        // Clearing the selection empties the sheet content; the LaunchedEffect keyed on it then
        // hides the sheet.
        scope.launch {
            // Clearing the selection is enough; the hide animation is run by the keyed
            // LaunchedEffect, not by this coroutine.
            selectedTrack = null
        }
    }

    /**
     * show() is a suspending animation, so it needs a coroutine scope that lives as long as the
     * composition.
     */
    private fun openSheet(scope: CoroutineScope, state: ModalBottomSheetState) {
        scope.launch {
            state.show()
        }
    }
}
