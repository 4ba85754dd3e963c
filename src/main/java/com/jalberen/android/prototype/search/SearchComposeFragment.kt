/*
 * Hosts the Compose search screen inside a view-binding layout and wires in activity-scoped view
 * models, back handling and keyboard padding. onCreate injects the factory and registers a back
 * callback, and onCreateView inflates the binding. onViewCreated sets up the connection-status
 * view, the height observer and the progress drawable, then installs the Compose content and
 * starts loading data. The Compose content calls back into openTrack and playPlaylist. The
 * handleBackPress flag decides whether a back press clears results or leaves the screen.
 */
package com.jalberen.android.prototype.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.jalberen.android.player.model.Track
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.databinding.FragmentSearchComposeBinding
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import com.jalberen.android.prototype.util.AvailableScreenHeightHelper
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.max

class SearchComposeFragment : Fragment() {

    /**
     * Must be injected in onCreate before any lazy view model below is first read, or the lateinit
     * access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Each of these view models is scoped to the activity, so it is shared with other fragments of
     * the same activity and outlives this fragment's view.
     */
    internal val viewModel: SearchComposeViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[SearchComposeViewModel::class.java]
    }

    internal val trackViewModel: TrackViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[TrackViewModel::class.java]
    }

    internal val tagsViewModel: TagsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[TagsViewModel::class.java]
    }

    private val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AssetPlayerViewModel::class.java]
    }

    /**
     * When true, the next back press clears search results instead of leaving, and the callback
     * then resets it to false.
     */
    internal var handleBackPress = false

    /**
     * Non-null only between onCreateView and onDestroyView, so every reader must null-check it.
     */
    private var binding: FragmentSearchComposeBinding? = null
    private lateinit var circularProgressDrawable: CircularProgressDrawable
    private val availableHeightHelper = AvailableScreenHeightHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        activity?.onBackPressedDispatcher?.apply {
            addCallback(this@SearchComposeFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (handleBackPress) {
                        viewModel.onRequestClearSearchResults()
                        handleBackPress = false
                    } else {
                        // no need to handle back presses
                        isEnabled = false
                        // The callback is disabled first so that the re-dispatched press skips it
                        // and reaches the next handler or the activity default.
                        activity?.onBackPressed()
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Tags crash reports with this screen's class name.
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        return FragmentSearchComposeBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the binding is already gone, which skips all of the setup below.
        val ui = binding ?: return

        ui.connectionStatus.let {
            // draw the connection status at the activity window
            val window = requireActivity().window
            it.setWindow(window)
            it.setDrawBackgroundWhenFading(true)
            // keyboard height change handler
            availableHeightHelper.setup(requireContext(), window, viewLifecycleOwner) { requireView() }
            availableHeightHelper.availableHeightLD.observe(viewLifecycleOwner) { keyboardHeight ->
                if (keyboardHeight == null) return@observe
                // The padding is the container height minus the observed value, floored at zero. A
                // 2000 px container and a value of 1200 give 800, while a value of 2400 gives 0.
                val paddingBottom = max(ui.container.height - keyboardHeight, 0)
                Timber.d("keyboardHeight change; padding adjusted: $paddingBottom")
                // adjust padding for the keyboard in case the keyboard doesn't push up UI
                if (ui.composeView.paddingBottom != paddingBottom) {
                    ui.composeView.updatePadding(bottom = paddingBottom)
                }
            }

            circularProgressDrawable = CircularProgressDrawable(requireContext())
            circularProgressDrawable.run {
                setArrowEnabled(false)
                val lineWidth = resources.getDimension(R.dimen.search__loading_indicator_line_width)
                val colors = intArrayOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.search__loading_indicator_color
                    )
                )
                // With a single color the spinner keeps that one color instead of cycling.
                setColorSchemeColors(*colors)
                setStrokeWidth(lineWidth)
            }
            it.observe(requireActivity(), viewLifecycleOwner, viewModel.connectivityLD)
        }

        setupComposeView()

        // Runs on every view creation, after the Compose content is installed.
        viewModel.loadData()
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the destroyed view hierarchy from being retained while the
        // fragment itself lives on.
        binding = null
        super.onDestroyView()
    }

    private fun setupComposeView() {
        binding?.composeView?.let {
            // The listener is created outside setContent, so one instance serves every
            // recomposition of this view.
            val listener = SearchTrackListener(this)
            it.setContent {
                AppTheme {
                    SearchComposeContent(fragment = this, listener = listener)
                }
            }
        }
    }

    internal fun openTrack(data: TrackUIModel) {
        // The player rules for the track's model pick the action: play its assets directly, or
        // open the detail screen.
        if (getRules(data.playerModel).bool(PlayerUIBool.PlayAsset)) {
            playPlaylist(data.track)
        } else {
            openTrackDetails(data.track)
        }
    }

    internal fun playPlaylist(track: Track) {
        val tracks = track.assets
        // The first asset is the starting item and the whole list is the queue. With no assets,
        // the start is null.
        playerViewModel.playPlaylist(tracks.firstOrNull(), tracks)
    }
}
