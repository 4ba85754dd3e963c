/*
 * Shows a list of remote tracks in a Compose UI hosted inside a view-binding layout, switching
 * between a spinner, an empty message and a lazy list as the screen view model's state changes.
 * Dagger injects the factory in onCreate, before the lazy view models are first read in
 * onViewCreated. A sub-tab model, when present, sets the endpoint that the screen view model loads
 * from. Tapping a track either starts playback through the activity-scoped player view model,
 * using the screen's asset list as the playlist, or opens the track details, depending on the
 * player rules for that track.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.util.ktx.getSubTabModel
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.prototype.util.ktx.shareTrack
import com.jalberen.android.ui.components.TrackListItem
import com.jalberen.android.ui.components.TrackListItemCase
import com.jalberen.android.ui.layout.EmptyView
import com.jalberen.android.ui.listeners.TrackActionsListener
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class RemoteTracksComposeFragment : Fragment() {

    private companion object {
        /**
         * Fallback endpoint id, used when a sub-tab model exists but its endpoint_id is null.
         */
        const val REMOTE_TRACKS = "jalberen_remote_tracks"
    }

    /**
     * Set by AndroidSupportInjection in onCreate; reading any of the lazy view models before that
     * throws, because this lateinit would still be uninitialized.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment, so each instance keeps its own list state and endpoint.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RemoteTracksComposeViewModel::class.java)
    }
    /**
     * Scoped to the activity, so playback state is shared with other fragments in the same
     * activity.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            AssetPlayerViewModel::class.java
        )
    }
    internal val trackViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            TrackViewModel::class.java
        )
    }

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared so the fragment does not
     * hold the view after the view is destroyed.
     */
    private var binding: ViewComposeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tags crash reports with the class name of the screen being shown.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        binding = ViewComposeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns early when binding is null, so no listener or content is set up without a view.
        val binding = binding ?: return

        // endpointId is assigned only when a sub-tab model is found; otherwise the view model
        // keeps its own value. For example, a model whose endpoint_id is null yields
        // jalberen_remote_tracks.
        if (getSubTabModel(this) != null) {
            viewModel.endpointId = getSubTabModel(this)?.endpoint_id ?: REMOTE_TRACKS
        }

        // One listener instance is shared by every row. Track taps go through openTrack, info and
        // share go through the ktx helpers, and favorites go through the activity-scoped track
        // view model.
        val listener = object : TrackActionsListener {
            override fun onClickTrack(data: TrackUIModel) {
                openTrack(data)
            }

            override fun onClickInfo(track: Track) {
                this@RemoteTracksComposeFragment.openTrackDetails(track)
            }

            override fun onClickShare(track: Track) {
                this@RemoteTracksComposeFragment.shareTrack(track)
            }

            override fun onToggleFavorite(track: Track) {
                trackViewModel.toggleFavorite(track)
            }
        }
        binding.root.setContent {
            AppTheme {
                // Collection pauses while the lifecycle is below STARTED, and each new state
                // recomposes the content.
                val uiState = viewModel.state.collectAsStateWithLifecycle().value
                Box(modifier = Modifier.fillMaxSize()) {
                    when (uiState) {
                        is RemoteTracksComposeViewModel.State.Content -> {
                            // Remembered so the scroll position survives recomposition while the
                            // state stays Content.
                            val listState = rememberLazyListState()
                            // The list puts 8dp between rows, 16dp above the first row and 40dp
                            // below the last.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState,
                                contentPadding = PaddingValues(top = 16.dp, bottom = 40.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Row taps call openTrack through the listener's onClickTrack; the
                                // play button plays the track within the list.
                                items(uiState.tracks) { item ->
                                    TrackListItem(
                                        data = item,
                                        onClickPlayButton = { playPlaylist(item.track) },
                                        listener = listener,
                                        case = TrackListItemCase.Remote,
                                    )
                                }
                            }
                        }
                        RemoteTracksComposeViewModel.State.Empty -> {
                            EmptyView(
                                Modifier.fillMaxSize(),
                                R.string.library_empty_heading_remote,
                                R.string.library_empty_message_remote
                            )
                        }
                        RemoteTracksComposeViewModel.State.Loading -> {
                            CircularProgressIndicator(Modifier.align(Alignment.Center))
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    internal fun openTrack(data: TrackUIModel) {
        // The player rules for the track's player model decide the action: when PlayAsset is true
        // the track plays at once, otherwise the details screen opens.
        if (getRules(data.playerModel).bool(PlayerUIBool.PlayAsset)) {
            playPlaylist(data.track)
        } else {
            openTrackDetails(data.track)
        }
    }

    internal fun playPlaylist(track: Track) {
        // Only the track's first asset is used as the starting item; a track with no assets does
        // nothing.
        track.assets.firstOrNull()?.let {
            // viewModel.assets is passed as the playlist, so playback can continue through this
            // screen's asset list.
            playerViewModel.playPlaylist(it, viewModel.assets)
        }
    }
}
