/*
 * Hosts a Compose-rendered playlist details screen inside a View-based fragment. Dagger injection
 * in onCreate supplies the factory that the lazily created view models need, and the playlist id
 * from the arguments is then handed to the screen's view model. onViewCreated resolves colors from
 * resources and then sets the Compose content. That content calls back into openTrack, which
 * either starts playback of the playlist or opens the track's details.
 */
package com.jalberen.android.prototype.playlistDetails

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalberen.android.player.model.Track
import com.jalberen.android.player.model.TrackImage
import com.jalberen.android.prototype.connection.ConnectivityLiveData
import com.jalberen.android.prototype.databinding.ViewComposeBinding
import com.jalberen.android.prototype.net.ImageManager
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppTheme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PlaylistDetailsComposeFragment : Fragment() {

    /**
     * Set in onCreateView; while it is null, setupList renders nothing because of the safe calls.
     */
    private var binding: ViewComposeBinding? = null
    /**
     * Scoped to this fragment, so each fragment instance gets its own; the first access reads the
     * lateinit factory, so injection must already have run.
     */
    internal val viewModel: PlaylistDetailsComposeViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(PlaylistDetailsComposeViewModel::class.java) }
    /**
     * Activity-scoped, so the same instance is shared with other fragments of the host activity;
     * the player view model below works the same way.
     */
    internal val trackViewModel: TrackViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(TrackViewModel::class.java) }
    private val playerViewModel: AssetPlayerViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(AssetPlayerViewModel::class.java) }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var imageManager: ImageManager<TrackImage>
    @Inject lateinit var connectivityLD: ConnectivityLiveData

    /**
     * getLong yields 0 when the "playlistId" key is absent, while requireArguments throws if the
     * fragment was given no arguments at all.
     */
    private val playlistId: Long by lazy {
        requireArguments().getLong("playlistId")
    }

    /**
     * These starting values are all replaced from color resources in onViewCreated.
     */
    private var colorText: Int = 0xFF00FF00.toInt()
    private var colorBackground: Int = 0xFF00FFFF.toInt()
    private var colorBackArrowCollapsed: Int = 0xFFFF0000.toInt()
    private var colorImageForeground: Int = 0xFF00FF00.toInt()
    private var colorImageBackground: Int = 0xFF00FFFF.toInt()
    private var drawableTitleContainerBackground: Drawable? = null
    private var defaultStatusBarColor: Int = 0xFFFF0000.toInt()
    private var imageBaseColor: Int = 0xFF000000.toInt()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the viewModel access that follows, because its lazy initializer reads
        // the injected factory.
        AndroidSupportInjection.inject(this)
        viewModel.setPlaylistId(playlistId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false means the view is not attached here; the fragment manager adds the
        // returned root to the container itself.
        return ViewComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultStatusBarColor = ContextCompat.getColor(requireContext(), com.jalberen.android.prototype.R.color.barStatus)
        // Copies the status bar color resolved just above, so this assignment has to stay after
        // it.
        imageBaseColor = defaultStatusBarColor

        colorText = ContextCompat.getColor(view.context, com.jalberen.android.prototype.R.color.details_playlist_top_bar_label_text_color)
        colorBackArrowCollapsed = ContextCompat.getColor(view.context, com.jalberen.android.prototype.R.color.details_playlist_back_action_tint)
        colorBackground = ContextCompat.getColor(view.context, com.jalberen.android.prototype.R.color.background1)
        // These derived values copy colors resolved above, so they depend on this order; the
        // drawable likewise captures colorBackground when it is constructed.
        colorImageForeground = colorText
        colorImageBackground = colorBackground
        drawableTitleContainerBackground = ColorDrawable(colorBackground)


        // Runs after every color field holds its resource value, so anything the content reads
        // from this fragment sees those values.
        setupList()
    }

    private fun setupList() {
        val listener = PlaylistDetailsListener(this)
        // The binding's root hosts the Compose content; the fragment and a single listener created
        // before composition are passed into it.
        binding?.root?.setContent {
            AppTheme {
                PlaylistDetailsContent(fragment = this, listener = listener)()
            }
        }
    }

    internal fun openTrack(data: TrackUIModel) {
        // Rules derived from the item's player model decide the action: with PlayAsset true the
        // playlist starts playing, otherwise the details screen opens.
        val rules = getRules(data.playerModel)
        if (rules.bool(PlayerUIBool.PlayAsset)) {
            playPlaylist(data.track)
        } else {
            openTrackDetails(data.track)
        }
    }

    internal fun playPlaylist(track: Track) {
        // firstOrNull passes null when the track has no assets; the rest of the queue is the full
        // asset list from the playlist view model.
        playerViewModel.playPlaylist(track.assets.firstOrNull(), viewModel.getAssets())
    }
}
