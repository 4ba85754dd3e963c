/*
 * Hosts the Compose queue screen inside a view-binding layout and ties injected view models to it.
 * Dagger injects the factory in onCreate, and every view model is created lazily from it
 * afterwards. The queue and player view models are scoped to this fragment, while the asset
 * options view model is scoped to the activity. The listener and composables read these view
 * models and the Compose-observable selectedAsset, which drives the options sheet and is cleared
 * when the parent SubtabsFragment changes page. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.player.model.Asset
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class QueueComposeFragment : Fragment() {

    /**
     * Set in onCreate by injection, and reading any lazy view model before that throws because the
     * lateinit field is still unset.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal val viewModel: QueueComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[QueueComposeViewModel::class.java]
    }

    internal val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AssetPlayerViewModel::class.java]
    }

    /**
     * Because it is activity-scoped, this instance is shared across the activity, unlike the two
     * fragment-scoped view models above.
     */
    internal val assetOptionsViewModel: AssetOptionsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AssetOptionsViewModel::class.java]
    }

    /**
     * This is Compose state, so writing it recomposes the sheet content. The timestamp makes each
     * tap a new value, so choosing the same asset twice still counts as a change.
     */
    internal var selectedAsset by mutableStateOf<Pair<Asset, Long>?>(null)

    /**
     * Holds this fragment and reads its view models only when a click arrives, after injection has
     * run.
     */
    internal val listener = QueueComposeFragmentListener(this)

    private var binding: ViewComposeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any lazy view model is touched, since each of them needs
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tags crash reports with this screen's class name.
        FirebaseCrashlytics.getInstance().setCustomKey("view", this.javaClass.simpleName)

        // Passes false for attachToParent because the fragment manager attaches the returned root
        // itself.
        return ViewComposeBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no binding, both the page listener and the Compose content are skipped.
        val binding = binding ?: return

        (parentFragment as? SubtabsFragment)?.addOnPageChangeListener {
            // reset last selected asset
            selectedAsset = null
        }

        // The binding root serves as the Compose host for the whole queue screen.
        binding.root.setContent {
            AppTheme {
                QueueComposeScreen(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view reference, because the fragment can outlive its view.
        binding = null
    }

    /**
     * Starts playback of the given asset within the current queue list.
     */
    internal fun playPlaylist(asset: Asset) {
        playerViewModel.playPlaylist(asset, viewModel.assets)
    }
}
