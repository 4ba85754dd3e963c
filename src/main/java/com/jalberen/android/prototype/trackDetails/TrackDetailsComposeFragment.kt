/*
 * Shows one track's details with Compose inside a fragment. On creation it injects dependencies
 * and passes the "trackId" argument to the fragment-scoped details view model. The view is a
 * ComposeView whose content follows that model's state: while the state is Content, a top bar with
 * track actions and the track content sit inside a modal bottom sheet layout; in any other state a
 * loader is centered. Tapping an asset's "more" button loads its options and sets selectedAsset, a
 * LaunchedEffect then opens the sheet, and dismissing the sheet or changing the TabActivity page
 * clears the selection. playPlaylist forwards to the activity-scoped player view model.
 */
package com.jalberen.android.prototype.trackDetails

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.model.Asset
import com.jalberen.android.player.model.Tag
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.tabActivity.TabActivity
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheet
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsSheetCase
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import com.jalberen.android.ui.atoms.CenterTopBar
import com.jalberen.android.ui.atoms.TrackActions
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@OptIn(ExperimentalMaterialApi::class)
internal class TrackDetailsComposeFragment : Fragment() {

    /**
     * Set by injection in onCreate, which must run before any lazy view model below is first read,
     * because each of them builds its provider with this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment, so each details screen gets its own instance; onCreate pushes the
     * track id into it.
     */
    internal val viewModel: TrackDetailComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)
            .get(TrackDetailComposeViewModel::class.java)
    }
    private var binding: ViewComposeBinding? = null
    /**
     * Read once from the arguments on first access; the !! throws if "trackId" is missing, so the
     * fragment must always be created with it.
     */
    private val trackId: String by lazy {
        requireArguments().getString("trackId")!!
    }

    internal val assetOptionsViewModel: AssetOptionsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AssetOptionsViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the same instance is shared with other fragments hosted by that
     * activity.
     */
    internal val trackViewModel: TrackViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(TrackViewModel::class.java)
    }
    internal val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AssetPlayerViewModel::class.java)
    }

    /**
     * Snapshot state, so writes from the click handler, the page-change listener and onDismissed
     * recompose the sheet content and restart the effect keyed on this value. The Long is the tap
     * time in milliseconds.
     */
    internal var selectedAsset: Pair<Asset, Long>? by mutableStateOf(null)

    /** Clears the selection on a tab switch; added with the view and removed with it. */
    private val onPageChange: (Int) -> Unit = { selectedAsset = null }

    /**
     * What tapping one of the track's assets does: play it within the track's assets.
     */
    internal var assetSelectListener: ((Asset) -> Unit)? = { asset -> playPlaylist(asset) }

    /**
     * What an asset's download button does: open that asset's options, where its download is
     * switched on or off.
     */
    internal var onDownloadButtonClick: ((Asset) -> Unit)? = { asset ->
        assetOptionsViewModel.loadData(asset)
        selectedAsset = asset to System.currentTimeMillis()
    }

    /** Scoped to the activity, which shows the tag page. */
    internal val tagsViewModel: TagsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(TagsViewModel::class.java)
    }
    /**
     * Created with the fragment rather than in composition, so it survives recomposition; it
     * starts hidden, and because isSkipHalfExpanded is true, show() goes straight to fully
     * expanded.
     */
    internal val modalBottomSheetState: ModalBottomSheetState = ModalBottomSheetState(
        ModalBottomSheetValue.Hidden, density = Density(Resources.getSystem().displayMetrics.density),
        isSkipHalfExpanded = true
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede setTrackId, because reading viewModel runs its lazy initializer, which
        // needs viewModelFactory.
        AndroidSupportInjection.inject(this)

        viewModel.setTrackId(trackId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tags crash reports with this class's simple name as the current view.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        binding = ViewComposeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no view reference after destruction;
        // onViewCreated reads it through safe calls.
        binding = null
        (activity as? TabActivity)?.removeOnPageChangeListener(onPageChange)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.root?.let { composeView ->
            val listener = TrackDetailsListener(this)
            val assetListener = TrackDetailsAssetListener(this)

            (requireActivity() as TabActivity).addOnPageChangeListener(onPageChange)

            composeView.setContent {
                AppTheme {
                    // Collected with lifecycle awareness, so every new state recomposes this tree.
                    val state = viewModel.state.collectAsStateWithLifecycle().value

                    // The timestamp in the selection makes the sheet reopen for the same asset
                    LaunchedEffect(selectedAsset) {
                        // This effect only opens the sheet. When the selection becomes null the
                        // effect restarts and does nothing, so closing is left to onDismissed.
                        if (selectedAsset != null) {
                            modalBottomSheetState.show()
                        }
                    }

                    // The type check smart-casts state, which gives access to state.model below.
                    if (state is TrackDetailComposeViewModel.State.Content) {
                        ModalBottomSheetLayout(
                            sheetContent = {
                                if (selectedAsset == null) { // TODO add state for the sheet status
                                    // Returning early renders no sheet content while nothing is
                                    // selected.
                                    return@ModalBottomSheetLayout
                                }
                                assetOptionsViewModel.state.collectAsStateWithLifecycle().value?.let {
                                    // Rendered only after the options state is non-null.
                                    // isFinished is true when the selected asset's id is in the
                                    // model's finishedAssets.
                                    AssetOptionsSheet(
                                        modifier = Modifier
                                            .offset(
                                                x = 0.dp,
                                                y = 0.dp
                                            ),
                                        state = it,
                                        isFinished = selectedAsset!!.first.id() in state.model.finishedAssets,
                                        viewModel = assetOptionsViewModel,
                                        navController = findNavController(),
                                        asset = selectedAsset!!.first,
                                        sheetCase = AssetOptionsSheetCase.Details,
                                        onClose = {
                                            lifecycleScope.launch(AndroidUiDispatcher.Main) {
                                                // hide() suspends until its animation ends, so it
                                                // runs in a coroutine on the fragment's
                                                // lifecycleScope.
                                                selectedAsset = null
                                                modalBottomSheetState.hide()
                                            }
                                        }
                                    )
                                }
                            },
                            sheetState = modalBottomSheetState
                        ) {
                            // Captured here so the removal toast can name the track's title.
                            val track = state.model.track
                            Column(modifier = Modifier.fillMaxSize()) {
                                CenterTopBar(title = "", actions = {
                                    // On removal from the playlist it shows a short toast and pops
                                    // the back stack, leaving this screen.
                                    TrackActions(
                                        data = state.model,
                                        listener = listener,
                                        showStar = false,
                                        showShare = true,
                                        showMore = true,
                                        onRemovedFromPlaylist = {
                                            Toast.makeText(
                                                requireContext(),
                                                "\"${track.title}\" has been removed from the playlist.",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            findNavController().popBackStack()
                                        }
                                    )
                                })
                                // In onAssetMoreClick, loadData starts before the selection is
                                // set, so the sheet may open while the options state is still null
                                // and stays blank until that state arrives.
                                TrackDetailsContent(
                                    track,
                                    state.model.finishedAssets,
                                    assetListener, state, trackViewModel.isLocked(track), ::openTag, ::openUri,
                                    onAssetMoreClick = { asset ->
                                        assetOptionsViewModel.loadData(asset)
                                        selectedAsset = asset to System.currentTimeMillis()
                                    }
                                )
                            }
                        }
                    } else {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Shown for every state other than Content.
                            Loader()
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the chosen asset, together with the details model's whole asset list, to the
     * activity-scoped player.
     */
    internal fun playPlaylist(asset: Asset) {
        playerViewModel.playPlaylist(asset, viewModel.assets)
    }

    /** Opens the page of a tag shown in the overview. */
    internal fun openTag(tag: Tag) {
        tagsViewModel.showDetails(tag)
    }

    /** Opens a link of the overview (creator, publisher ...) in the browser. */
    internal fun openUri(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens $uri")
        }
    }
}
