package com.jalberen.android.prototype.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalberen.android.prototype.browse.BrowseComposeFragment
import com.jalberen.android.prototype.feed.FeedComposeFragment
import com.jalberen.android.shared.model.MainTabConfig
import com.jalberen.android.shared.model.SubTabConfig

/**
 * The pages of a MULTI tab: one per sub-tab, each the screen its type names. A page's arguments
 * carry its position among the sub-tabs ([SubtabsFragment.ARG_INDEX]), from which getSubTabModel
 * finds its configuration in the parent [SubtabsFragment].
 */
class SubtabPagerAdapter(
    fragment: SubtabsFragment,
    private val tabModel: MainTabConfig,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabModel.subtabs.size

    override fun createFragment(position: Int): Fragment =
        pageFragment(tabModel.subtabs[position].type).apply {
            arguments = Bundle().apply { putInt(SubtabsFragment.ARG_INDEX, position) }
        }

    private fun pageFragment(type: SubTabConfig.Type): Fragment = when (type) {
        SubTabConfig.Type.FAVORITES -> FavoritesComposeFragment()
        SubTabConfig.Type.HISTORY -> HistoryComposeFragment()
        SubTabConfig.Type.DOWNLOADS -> DownloadsComposeFragment()
        SubTabConfig.Type.QUEUE -> QueueComposeFragment()
        SubTabConfig.Type.COLLECTIONS -> CollectionsComposeFragment()
        SubTabConfig.Type.FOLLOWED_TRACKS -> FollowedTracksComposeFragment()
        SubTabConfig.Type.REMOTE_TRACKS -> RemoteTracksComposeFragment()
        SubTabConfig.Type.FEED -> FeedComposeFragment()
        SubTabConfig.Type.BROWSE -> BrowseComposeFragment()
    }
}
