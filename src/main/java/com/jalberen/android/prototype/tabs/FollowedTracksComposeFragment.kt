/*
 * Shows the followed-tracks list as Compose content inside a view-binding root, switching between
 * an empty view, a loading view and a scrollable track list based on the shared view model's
 * state. Tapping a track's tags button pushes that track into trackState, which fills and opens a
 * modal tag sheet; toggling tags there goes through the tags view model, then shows a toast and
 * closes the sheet. Tapping the track itself either starts playback or opens its details,
 * depending on player rules. Injection in onCreate must happen before any lazy view model is read,
 * and the binding must exist before setupList runs.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.components.LoadingView
import com.jalberen.android.ui.components.TrackItem
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.layout.TrackTagsSheet
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppStyle
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch

class FollowedTracksComposeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: ViewComposeBinding? = null

    /**
     * Filled by AndroidSupportInjection in onCreate; reading any of the lazy view models before
     * that throws because this is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view and is shared
     * with anything else asking the same activity for this class.
     */
    internal val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(FollowedTracksComposeViewModel::class.java)
    }
    internal val tagsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(TagsViewModel::class.java)
    }
    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AssetPlayerViewModel::class.java)
    }

    /**
     * Holds the tap time alongside the track, so a second tap on the same track gives an unequal
     * pair and the observing Compose state still changes and recomposes the sheet.
     */
    internal val trackState = MutableLiveData<Pair<Long, Track>>()
    /**
     * Assigned only while the Content branch composes; Empty or Loading states leave it unset, and
     * touching it then throws.
     */
    internal lateinit var modalBottomSheetState: ModalBottomSheetState

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onViewCreated, so the factory is ready when setupList first
        // reads viewModel.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tags crash reports with this fragment's class name as the current view.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        // Inflated without attaching to the container, as fragments require; the binding is kept
        // for setupList.
        return ViewComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null
    }
    //endregion

    //region UI

    private fun setupList() {
        // Returns silently when there is no view, leaving nothing on screen.
        val binding = binding ?: return
        binding.root.setContent {
            AppTheme {
                val scrollState = rememberLazyListState()
                // Collection follows the view lifecycle, so state updates stop while the fragment
                // is below the started state.
                when (val state = viewModel.state.collectAsStateWithLifecycle().value) {
                    FollowedTracksComposeViewModel.State.Empty -> EmptyView(
                        Modifier.fillMaxSize(),
                        R.string.tagged_tracks_empty_heading_nocontent,
                        R.string.tagged_tracks_empty_message_nocontent
                    )
                    FollowedTracksComposeViewModel.State.Loading -> LoadingView()
                    is FollowedTracksComposeViewModel.State.Content -> {
                        // The remembered state survives recomposition; reassigning the field each
                        // time keeps it pointing at the instance the current layout uses.
                        modalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
                        val scaffoldState = rememberScaffoldState()
                        val scope = rememberCoroutineScope()
                        // Null until the first tags tap, which keeps the sheet body empty until
                        // then.
                        val track = trackState.observeAsState()
                        val showToast: (Boolean) -> Unit = { follow ->
                            val message = if (follow) R.string.tag_dialog_tags_followed else R.string.tag_dialog_tags_unfollowed
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                        }

                        // show and hide are suspending animations, so both helpers launch them in
                        // the composition's coroutine scope.
                        fun openSheet() {
                            scope.launch { modalBottomSheetState.show() }
                        }

                        fun closeSheet() {
                            scope.launch { modalBottomSheetState.hide() }
                        }

                        Scaffold(
                            scaffoldState = scaffoldState,
                            backgroundColor = Color.Transparent
                        ) {
                            val modifier = Modifier
                                .fillMaxSize()
                                .padding(it)

                            ModalBottomSheetLayout(
                                modifier = modifier,
                                sheetState = modalBottomSheetState,
                                sheetShape = AppStyle.shapes.bottomSheet,
                                sheetBackgroundColor = MaterialTheme.colors.background,
                                sheetContent = {
                                    Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
                                        // Each new pick (a new tap time) launches show once,
                                        // and a picked track's tag sheet is rendered.
                                        if (track.value != null) {
                                            LaunchedEffect(track.value) { openSheet() }
                                            // Gets the picked track, the followed tags from the
                                            // Content state, two dismiss callbacks, and a toggle
                                            // callback whose completion receives the follow flag,
                                            // shows the matching toast and closes the sheet.
                                            TrackTagsSheet(
                                                track.value!!.second,
                                                state.followedTags,
                                                { closeSheet() },
                                                { tag, shouldFollow ->
                                                    tagsViewModel.toggleTags(tag, shouldFollow) { follow ->
                                                        showToast(follow)
                                                        // Runs inside the toggle completion, so the sheet
                                                        // hides only after tagsViewModel reports back.
                                                        closeSheet()
                                                    }
                                                },
                                                { closeSheet() }
                                            )
                                        }
                                    }
                                },
                                content = {
                                    LazyColumn(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        state = scrollState,
                                        content = {
                                            items(state.tracks) { item ->
                                                TrackItem(
                                                    item,
                                                    onClick = { openTrack(item) },
                                                    onTagsClick = {
                                                        trackState.value = System.currentTimeMillis() to item.track
                                                    }
                                                )
                                            }
                                        }
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses between playing and navigating using the rules derived from the item's player model.
     */
    internal fun openTrack(data: TrackUIModel) {
        val rules = getRules(data.playerModel)
        // With PlayAsset set, playback starts from the track's first asset, or null when it has
        // none, inside the full asset list from viewModel; otherwise the details screen opens.
        if (rules.bool(PlayerUIBool.PlayAsset)) {
            playerViewModel.playPlaylist(data.track.assets.firstOrNull(), viewModel.assets)
        } else {
            // Passes only the track, not the UI model, to the details screen.
            openTrackDetails(data.track)
        }
    }
    //endregion
}
