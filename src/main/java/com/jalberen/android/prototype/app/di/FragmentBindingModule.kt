/*
 * Registers, per fragment class, an injector that Dagger builds from this module. Each
 * @ContributesAndroidInjector method makes Dagger generate a subcomponent for the returned
 * fragment type and put its injector factory into a multibound map keyed by that class. When a
 * fragment calls AndroidSupportInjection.inject(this), the dispatching injector looks up the
 * fragment's exact runtime class in that map. The subcomponent then fills the fragment's @Inject
 * members from the bindings of the component installing this module, since no modules are listed
 * here. A fragment missing from this module fails at that call at runtime, not at compile time.
 */
package com.jalberen.android.prototype.app.di

import com.jalberen.android.prototype.browse.BrowseComposeFragment
import com.jalberen.android.prototype.collections.CollectionDetailsComposeFragment
import com.jalberen.android.prototype.feed.FeedComposeFragment
import com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeFragment
import com.jalberen.android.prototype.search.SearchComposeFragment
import com.jalberen.android.prototype.settings.SettingsFragment
import com.jalberen.android.prototype.tabs.CollectionsBottomSheetFragment
import com.jalberen.android.prototype.tabs.CollectionsComposeFragment
import com.jalberen.android.prototype.tabs.DownloadsComposeFragment
import com.jalberen.android.prototype.tabs.FavoritesComposeFragment
import com.jalberen.android.prototype.tabs.FollowedTracksComposeFragment
import com.jalberen.android.prototype.tabs.HistoryComposeFragment
import com.jalberen.android.prototype.tabs.QueueComposeFragment
import com.jalberen.android.prototype.tabs.RemoteTracksComposeFragment
import com.jalberen.android.prototype.tabs.SubtabsFragment
import com.jalberen.android.prototype.trackDetails.TrackDetailsComposeFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The fragments that inject themselves with AndroidSupportInjection.inject(this): each gets an
 * injector in the DispatchingAndroidInjector that BaseActivity hands out.
 */
@Module
abstract class FragmentBindingModule {

    /**
     * The lookup is by exact class, so a subclass of SubtabsFragment needs its own method here; an
     * entry for a parent type does not cover it.
     */
    @ContributesAndroidInjector
    abstract fun contributeSubtabsFragment(): SubtabsFragment

    /**
     * These methods are only read by Dagger and never called, so their names are free; what
     * matters is the returned fragment type.
     */
    @ContributesAndroidInjector
    abstract fun contributeBrowseComposeFragment(): BrowseComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeFeedComposeFragment(): FeedComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchComposeFragment(): SearchComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    abstract fun contributePlaylistDetailsComposeFragment(): PlaylistDetailsComposeFragment

    @ContributesAndroidInjector
    internal abstract fun contributeTrackDetailsComposeFragment(): TrackDetailsComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeFavoritesComposeFragment(): FavoritesComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeHistoryComposeFragment(): HistoryComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeDownloadsComposeFragment(): DownloadsComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeQueueComposeFragment(): QueueComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeCollectionsComposeFragment(): CollectionsComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeCollectionsBottomSheetFragment(): CollectionsBottomSheetFragment

    @ContributesAndroidInjector
    abstract fun contributeFollowedTracksComposeFragment(): FollowedTracksComposeFragment

    @ContributesAndroidInjector
    abstract fun contributeRemoteTracksComposeFragment(): RemoteTracksComposeFragment

    /**
     * The return type must be the concrete fragment class, and listing the same class in two
     * methods makes Dagger reject the duplicate map key.
     */
    @ContributesAndroidInjector
    abstract fun contributeCollectionDetailsComposeFragment(): CollectionDetailsComposeFragment
}
