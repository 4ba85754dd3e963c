/*
 * Fills the map that ViewModelFactory creates view models from. Each @Binds @IntoMap method, keyed
 * by @ViewModelKey, adds an entry from a view model class to a provider that calls that class's
 * injectable constructor. The methods are never called; Dagger reads them to build the map, so
 * every parameter type must be constructible and each key may appear only once, or the graph fails
 * to compile. The bindings here carry no scope, so each provider.get() from the factory builds a
 * new instance, and ViewModelProvider is what keeps one per owner.
 */
package com.jalberen.android.prototype.app.di

import androidx.lifecycle.ViewModel
import com.jalberen.android.prototype.auth.AuthViewModel
import com.jalberen.android.prototype.browse.BrowseComposeViewModel
import com.jalberen.android.prototype.collections.CollectionDetailsComposeViewModel
import com.jalberen.android.prototype.feed.FeedComposeViewModel
import com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeViewModel
import com.jalberen.android.prototype.search.SearchComposeViewModel
import com.jalberen.android.prototype.settings.ProfileVariablesViewModel
import com.jalberen.android.prototype.tabActivity.TabViewModel
import com.jalberen.android.prototype.tabs.CollectionsComposeViewModel
import com.jalberen.android.prototype.tabs.DownloadsComposeViewModel
import com.jalberen.android.prototype.tabs.FavoritesComposeViewModel
import com.jalberen.android.prototype.tabs.FollowedTracksComposeViewModel
import com.jalberen.android.prototype.tabs.HistoryComposeViewModel
import com.jalberen.android.prototype.tabs.QueueComposeViewModel
import com.jalberen.android.prototype.tabs.RemoteTracksComposeViewModel
import com.jalberen.android.prototype.tabs.SubtabsViewModel
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
import com.jalberen.android.prototype.trackDetails.TrackDetailComposeViewModel
import com.jalberen.android.prototype.trackDetails.TrackViewModel
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Every view model of the app, keyed by its class, for [ViewModelFactory]. Each is created through
 * its injected constructor.
 */
@Module
abstract class ViewModelModule {

    /**
     * The key must name the same class as the parameter. The factory casts the provider's result
     * to the requested class unchecked, so a mismatched key here would surface as a
     * ClassCastException at the screen that asks for it, not at compile time.
     */
    @Binds @IntoMap @ViewModelKey(TabViewModel::class)
    abstract fun bindTabViewModel(viewModel: TabViewModel): ViewModel

    /**
     * Removing a binding still compiles; the screen asking for that view model then gets the
     * factory's IllegalArgumentException naming the missing class.
     */
    @Binds @IntoMap @ViewModelKey(AuthViewModel::class)
    abstract fun bindAuthViewModel(viewModel: AuthViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(BrowseComposeViewModel::class)
    abstract fun bindBrowseComposeViewModel(viewModel: BrowseComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FeedComposeViewModel::class)
    abstract fun bindFeedComposeViewModel(viewModel: FeedComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SearchComposeViewModel::class)
    abstract fun bindSearchComposeViewModel(viewModel: SearchComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(ProfileVariablesViewModel::class)
    abstract fun bindProfileVariablesViewModel(viewModel: ProfileVariablesViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(PlaylistDetailsComposeViewModel::class)
    abstract fun bindPlaylistDetailsComposeViewModel(viewModel: PlaylistDetailsComposeViewModel): ViewModel

    /**
     * Lookup falls back to the first key assignable to the requested class. Asking for a supertype
     * shared by several of these, for example ViewModel itself, matches every entry and returns
     * whichever the map yields first, so screens should request the concrete classes keyed here.
     */
    @Binds @IntoMap @ViewModelKey(TrackViewModel::class)
    abstract fun bindTrackViewModel(viewModel: TrackViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AssetPlayerViewModel::class)
    abstract fun bindAssetPlayerViewModel(viewModel: AssetPlayerViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(TrackDetailComposeViewModel::class)
    abstract fun bindTrackDetailComposeViewModel(viewModel: TrackDetailComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(AssetOptionsViewModel::class)
    abstract fun bindAssetOptionsViewModel(viewModel: AssetOptionsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(TagsViewModel::class)
    abstract fun bindTagsViewModel(viewModel: TagsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(SubtabsViewModel::class)
    abstract fun bindSubtabsViewModel(viewModel: SubtabsViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FavoritesComposeViewModel::class)
    abstract fun bindFavoritesComposeViewModel(viewModel: FavoritesComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(HistoryComposeViewModel::class)
    abstract fun bindHistoryComposeViewModel(viewModel: HistoryComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(DownloadsComposeViewModel::class)
    abstract fun bindDownloadsComposeViewModel(viewModel: DownloadsComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(QueueComposeViewModel::class)
    abstract fun bindQueueComposeViewModel(viewModel: QueueComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(CollectionsComposeViewModel::class)
    abstract fun bindCollectionsComposeViewModel(viewModel: CollectionsComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(FollowedTracksComposeViewModel::class)
    abstract fun bindFollowedTracksComposeViewModel(viewModel: FollowedTracksComposeViewModel): ViewModel

    @Binds @IntoMap @ViewModelKey(RemoteTracksComposeViewModel::class)
    abstract fun bindRemoteTracksComposeViewModel(viewModel: RemoteTracksComposeViewModel): ViewModel

    /**
     * A new view model needs its own method like this one, with a key naming its class, before the
     * factory can create it.
     */
    @Binds @IntoMap @ViewModelKey(CollectionDetailsComposeViewModel::class)
    abstract fun bindCollectionDetailsComposeViewModel(viewModel: CollectionDetailsComposeViewModel): ViewModel
}
