/*
 * Hosts a Compose feed list inside a view-binding layout. Injection runs in onCreate, then
 * onViewCreated shows an offline banner from connectivity LiveData, fills the list view and picks
 * the feed id for the view model. List callbacks set two Compose state fields, trackState and
 * showFilterSheet, to open the options or filter sheet, and hiding the sheet clears both. Tapping
 * a track either plays it with the feed's assets or opens its details, depending on player rules.
 */
package com.jalberen.android.prototype.feed

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.connection.ConnectivityLiveData
import com.jalberen.android.prototype.databinding.FragmentFeedComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import com.jalberen.android.prototype.util.ktx.getSubTabModel
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.shared.model.TagDTO
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class FeedComposeFragment: Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code running after that finds null and
     * returns early.
     */
    private var binding: FragmentFeedComposeBinding? = null

    @Inject lateinit var connectivityLD: ConnectivityLiveData

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, while the three models below come from the activity's provider and
     * so are shared with whatever else uses that activity's store.
     */
    internal val viewModel: FeedComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[FeedComposeViewModel::class.java]
    }

    internal val tagsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[TagsViewModel::class.java]
    }

    internal val trackViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[TrackViewModel::class.java]
    }

    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AssetPlayerViewModel::class.java]
    }

    /**
     * Null when there are no arguments, the key is missing (default -1) or the value is not
     * positive, so 0 gives null and 42 gives 42.
     */
    internal val feedResourceId by lazy {
        arguments?.getLong("resourceId", -1L)?.takeIf { it > 0 }
    }

    internal val feedTitle by lazy {
        arguments?.getString("title")
    }

    /**
     * The elapsedRealtime of the tap makes each tap a different Pair, even for the same track, so
     * the state changes every time.
     */
    internal var trackState by mutableStateOf<Pair<Track, Long>?>(null)

    internal var showFilterSheet by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches viewModelFactory or connectivityLD.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        binding = FragmentFeedComposeBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no binding, the method returns before any feed id is chosen.
        binding?.run {
            connectionStatus.apply {
                setWindow(requireActivity().window)
                observe(requireActivity(), viewLifecycleOwner, connectivityLD)
            }

            connectivityLD.observe(viewLifecycleOwner) { model ->
                view.findViewById<View>(R.id.offline).visibility =
                    if (model.isConnected) View.GONE else View.VISIBLE
            }

            // set up list
            setupList()
        } ?: return

        // First match wins: the resourceId argument, then a sub-tab model, then a tab model, and
        // with none feedId is left unset. The !! throws if the chosen model has no endpoint_id,
        // and toLong throws on non-numeric text.
        when {
            feedResourceId != null -> {
                viewModel.feedId = feedResourceId
            }
            getSubTabModel(this) != null -> {
                val subTabModel = getSubTabModel(this)!!
                viewModel.feedId = subTabModel.endpoint_id!!.toLong()
            }
            getTabModel(this) != null -> {
                val tabModel = getTabModel(this)!!
                viewModel.feedId = tabModel.endpoint_id!!.toLong()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun setupList() {
        binding?.run {
            list ?: return
        } ?: return

        val listener = object : ListListener {

            override fun openTrack(data: TrackUIModel) {
                this@FeedComposeFragment.openTrack(data)
            }

            override fun openOptions(data: TrackUIModel) {
                // Loads the track into the activity-shared TrackViewModel before marking it as the
                // one whose options are open.
                trackViewModel.load(data.track)
                trackState = data.track to SystemClock.elapsedRealtime()
            }

            override fun openBuyPopup(data: TrackUIModel) {
                TODO("Not yet implemented")
            }

            override fun openFilter() {
                showFilterSheet = true
            }

            override fun openTag(tag: TagDTO) {
                tagsViewModel.showDetails(tag)
            }
        }

        // hiding the sheet also resets the filter and track options state
        val state = ModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            density = Density(requireContext()),
            confirmValueChange = {
                if (it == ModalBottomSheetValue.Hidden) {
                    // Only the move to Hidden clears state, and the true below lets every
                    // transition go ahead.
                    showFilterSheet = false
                    trackState = null
                }
                true
            },
            isSkipHalfExpanded = true
        )

        // The content gets the fragment itself, whose state fields, view models and openTrack it
        // reads and calls, together with the sheet state and a listener built from the fragment.
        binding?.list?.setContent {
            AppTheme {
                FeedComposeFragmentSetupListContent(this@FeedComposeFragment, state, FeedComposeFragmentSetupListListener(this@FeedComposeFragment))()
            }
        }
    }

    //region interactions

    internal fun openTrack(data: TrackUIModel) {
        // Rules built from the track's player model decide: with PlayAsset on, playback starts in
        // place, otherwise the details screen opens.
        if (getRules(data.playerModel).bool(PlayerUIBool.PlayAsset)) {
            playPlaylist(data.track)
        } else {
            openTrackDetails(data.track)
        }
    }

    internal fun playPlaylist(track: Track) {
        // Starts from the track's first asset (null if it has none) within the whole asset list
        // held by the feed view model.
        playerViewModel.playPlaylist(track.assets.firstOrNull(), viewModel.assets)
    }
    //endregion
}
