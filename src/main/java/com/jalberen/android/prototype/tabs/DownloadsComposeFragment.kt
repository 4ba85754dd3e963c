/*
 * Hosts the downloads tab as Compose content inside an inflated view binding, and hands itself to
 * the composables so they can reach its view models, listener and selection. Dagger injects the
 * factory in onCreate, so every lazy view model must be read after that. The binding exists from
 * onCreateView until onDestroyView, and onViewCreated sets the Compose content. Item clicks go
 * through the shared listener, which shows an expiry dialog, plays the asset or opens track
 * details. The "more" action loads asset options and sets selectedAsset, which the sheet
 * composable reads to decide whether to show; a page change in the parent clears it.
 */
package com.jalberen.android.prototype.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.player.model.Asset
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.listeners.AssetActionsListener
import com.jalberen.android.ui.model.AssetUIModel
import com.jalberen.android.ui.rules.AssetBool
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.rules
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class DownloadsComposeFragment : Fragment() {

    private var binding: ViewComposeBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, like viewModel below; reading either before injection fails because
     * viewModelFactory is a lateinit that is still unset.
     */
    internal val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AssetPlayerViewModel::class.java)
    }
    internal val viewModel: DownloadsComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(DownloadsComposeViewModel::class.java)
    }
    /**
     * Scoped to the activity, so other fragments in the same activity that ask for it get the same
     * instance.
     */
    internal val assetOptionsViewModel: AssetOptionsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(AssetOptionsViewModel::class.java)
    }
    /**
     * Pairs the asset with the time it was picked. Because Pair equality includes the Long,
     * picking the same asset again still stores a new, unequal value, so readers of this state
     * recompose each time.
     */
    internal var selectedAsset: Pair<Asset, Long>? by mutableStateOf(null)

    internal val listener = object : AssetActionsListener {
        override fun onClickAsset(data: AssetUIModel) {
            // Expiry is checked first, so an expired asset gets the dialog even when its player
            // rules would allow playback.
            if (data.asset.rules.bool(AssetBool.IsExpired)) {
                showDialog()
            } else if (getRules(data.playerData).bool(PlayerUIBool.PlayAsset)) {
                playerViewModel.playAsset(data.asset)
            } else {
                this@DownloadsComposeFragment.openTrackDetails(data.track)
            }
        }

        override fun onClickMore(data: AssetUIModel) {
            // The options load is started before the selection is set, because setting the
            // selection is what makes the sheet start reading this view model's state.
            assetOptionsViewModel.loadData(data.asset)
            selectedAsset = data.asset to System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads the lazy view models, since they are built from
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tags crash reports with this class name under the key "view".
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        // attachToRoot is false because the fragment adds the returned root to the container
        // itself.
        return ViewComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        (parentFragment as? SubtabsFragment)?.addOnPageChangeListener {
            selectedAsset = null
        }
        // The binding root serves as the Compose host for the whole screen.
        binding.root.setContent {
            AppTheme {
                // DownloadsScreenContent returns a composable that is called right away.
                DownloadsScreenContent(this@DownloadsComposeFragment)()
            }
        }
    }

    internal fun showDialog() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.playback_error_expired_title)
                .setMessage(R.string.playback_error_expired_message)
                .setPositiveButton(R.string.ebook_load_error_btn, null)
                .create()
                .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view.
        binding = null
    }

}
