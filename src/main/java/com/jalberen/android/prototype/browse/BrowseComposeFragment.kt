package com.jalberen.android.prototype.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalberen.android.player.model.Asset
import com.jalberen.android.prototype.auth.AuthViewModel
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.util.ktx.getSubTabModel
import com.jalberen.android.prototype.util.ktx.getTabModel
import com.jalberen.android.prototype.util.ktx.openTopBarCta
import com.jalberen.android.prototype.util.ktx.openTrackDetails
import com.jalberen.android.ui.atoms.CenterTopBar
import com.jalberen.android.ui.atoms.MainConfigTopBar
import com.jalberen.android.ui.model.TrackUIModel
import com.jalberen.android.ui.rules.PlayerUIBool
import com.jalberen.android.ui.rules.getRules
import com.jalberen.android.ui.theme.AppTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The browse screen: the sections of one browse page (playlist carousels, track rows, the
 * "continue listening" row, links to other pages and feeds). The page is the "resourceId"
 * argument when the screen was opened from a tile, else the endpoint of the sub-tab or main tab
 * it is the page of.
 */
class BrowseComposeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, so every browse page keeps its own sections; the other view models
     * are shared through the activity.
     */
    internal val viewModel: BrowseComposeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[BrowseComposeViewModel::class.java]
    }

    internal val authViewModel: AuthViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AuthViewModel::class.java]
    }

    internal val playerViewModel: AssetPlayerViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AssetPlayerViewModel::class.java]
    }

    internal val trackViewModel: TrackViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[TrackViewModel::class.java]
    }

    /**
     * The page opened from a tile; a missing or non-positive id means this is a tab's page.
     */
    internal val browseResourceId by lazy {
        arguments?.getLong(ARG_RESOURCE_ID, -1L)?.takeIf { it > 0 }
    }

    internal val browseTitle by lazy {
        arguments?.getString(ARG_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the lazy view models read viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FirebaseCrashlytics.getInstance().setCustomKey("view", javaClass.simpleName)
        return ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same priority as the feed: an explicit resource id, then the sub tab, then the tab.
        val browseId = browseResourceId
            ?: getSubTabModel(this)?.endpoint_id?.toLongOrNull()
            ?: getTabModel(this)?.endpoint_id?.toLongOrNull()
        if (browseId != null) {
            viewModel.browseId = browseId
            viewModel.loadData()
        }

        (view as ComposeView).setContent {
            AppTheme {
                BrowseScreen()
            }
        }
    }

    @Composable
    private fun BrowseScreen() {
        val listState = rememberLazyListState()
        val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
        val tabModel = getTabModel(this)
        Scaffold(
            topBar = {
                // A page opened from a tile gets a back bar, a main tab its configured bar; a
                // sub-tab page sits under the sub-tab bar and draws none.
                when {
                    browseResourceId != null -> CenterTopBar(
                        title = browseTitle ?: "",
                        onNavigationClick = { findNavController().popBackStack() }
                    )
                    tabModel != null -> MainConfigTopBar(tabModel, onCtaClick = { openTopBarCta(it) })
                }
            },
            content = { padding ->
                BrowseContentLayout(
                    fragment = this,
                    // The home page of a main tab opens on the decorative background band.
                    hasBackground = browseResourceId == null && tabModel != null,
                    listState = listState,
                    screenWidth = screenWidth,
                    browsePadding = BROWSE_PADDING,
                    ratioHeight = RATIO_HEIGHT,
                    browseHeight = BROWSE_HEIGHT,
                    itemSpacing = ITEM_SPACING,
                    trackListener = TrackListener(this)
                ).invoke(padding)
            }
        )
    }

    //region interactions

    /**
     * Player rules decide between playing the track in place, with the rest of its section queued,
     * and opening its details.
     */
    internal fun openTrack(data: TrackUIModel, playlistId: Long) {
        if (getRules(data.playerModel).bool(PlayerUIBool.PlayAsset)) {
            playerViewModel.playPlaylist(data.track.assets.firstOrNull(), viewModel.getPlaylist(playlistId))
        } else {
            openTrackDetails(data.track)
        }
    }

    internal fun playPlaylist(asset: Asset, assets: List<Asset>) {
        playerViewModel.playPlaylist(asset, assets)
    }
    //endregion

    companion object {
        const val ARG_RESOURCE_ID = "resourceId"
        const val ARG_TITLE = "title"

        /** Side inset of the sections and gap between tiles, in dp. */
        private const val BROWSE_PADDING = 16f

        /** Height of playlist and resource tiles, in dp. */
        private const val RATIO_HEIGHT = 170f

        /** Height of track and asset rows (image and texts), in dp. */
        private const val BROWSE_HEIGHT = 320f

        /** Gap between the cards of a track or asset row, in dp. */
        private const val ITEM_SPACING = 12f
    }
}
