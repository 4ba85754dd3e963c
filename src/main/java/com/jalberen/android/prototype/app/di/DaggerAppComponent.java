/*
 * Builds and holds the object graph for one AuthComponent. factory().create(authComponent) makes
 * an AppComponentImpl whose constructor only wires providers; objects come into being on the first
 * get() of a provider. MainActivity and TabActivity are injected through the component's inject
 * methods and receive a DispatchingAndroidInjector. When a listed fragment is later injected
 * through that injector, its subcomponent factory creates an injector that sets the fragment's
 * fields from the same AppComponentImpl. Scoped instances live in that one AppComponentImpl, so a
 * second create() call yields a separate graph with its own singletons.
 */
package com.jalberen.android.prototype.app.di;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.google.gson.Gson;
import com.jalberen.android.auth.AuthComponent;
import com.jalberen.android.data.datasources.HistoryDataSource;
import com.jalberen.android.data.datasources.HistoryDataSource_Factory;
import com.jalberen.android.data.datasources.UserDataSource;
import com.jalberen.android.data.di.DataModule;
import com.jalberen.android.data.di.DataModule_ProvideCollectionsRepositoryFactory;
import com.jalberen.android.data.di.DataModule_ProvideFavoritesRepositoryFactory;
import com.jalberen.android.data.di.DataModule_ProvideHistoryRepositoryFactory;
import com.jalberen.android.data.di.DataModule_ProvideUserDataSourceFactory;
import com.jalberen.android.data.di.DataModule_ProvideUserRepositoryFactory;
import com.jalberen.android.data.repos.CollectionsRepository;
import com.jalberen.android.data.repos.CollectionsRepository_Factory;
import com.jalberen.android.data.repos.FavoritesRepository;
import com.jalberen.android.data.repos.FavoritesRepository_Factory;
import com.jalberen.android.domain.UserProvider;
import com.jalberen.android.domain.UserProvider_Factory;
import com.jalberen.android.domain.repos.ICollectionsRepository;
import com.jalberen.android.domain.repos.IFavoritesRepository;
import com.jalberen.android.domain.repos.IHistoryRepository;
import com.jalberen.android.domain.repos.IUserRepository;
import com.jalberen.android.domain.usecases.FavoritesUseCase;
import com.jalberen.android.domain.usecases.FavoritesUseCase_Factory;
import com.jalberen.android.domain.usecases.HistoryUseCase;
import com.jalberen.android.domain.usecases.HistoryUseCase_Factory;
import com.jalberen.android.player.download.AssetDownloadHelper;
import com.jalberen.android.player.model.TrackImage;
import com.jalberen.android.player.player.JalberenPlayerManager;
import com.jalberen.android.player.player.JalberenPlayerManager_Factory;
import com.jalberen.android.prototype.MainActivity;
import com.jalberen.android.prototype.MainActivity_MembersInjector;
import com.jalberen.android.prototype.auth.AuthRepository;
import com.jalberen.android.prototype.auth.AuthRepository_Factory;
import com.jalberen.android.prototype.auth.AuthViewModel;
import com.jalberen.android.prototype.browse.BrowseComposeFragment;
import com.jalberen.android.prototype.browse.BrowseComposeFragment_MembersInjector;
import com.jalberen.android.prototype.browse.BrowseComposeViewModel;
import com.jalberen.android.prototype.browse.ContentRepository;
import com.jalberen.android.prototype.collections.CollectionDetailsComposeFragment;
import com.jalberen.android.prototype.collections.CollectionDetailsComposeFragment_MembersInjector;
import com.jalberen.android.prototype.collections.CollectionDetailsComposeViewModel;
import com.jalberen.android.prototype.connection.ConnectivityLiveData;
import com.jalberen.android.prototype.download.DownloadActionHelper;
import com.jalberen.android.prototype.feed.FeedComposeFragment;
import com.jalberen.android.prototype.feed.FeedComposeFragment_MembersInjector;
import com.jalberen.android.prototype.feed.FeedComposeViewModel;
import com.jalberen.android.prototype.net.ImageManager;
import com.jalberen.android.prototype.net.JalberenDao;
import com.jalberen.android.prototype.onboarding.OnboardingCoordinator;
import com.jalberen.android.prototype.permissions.PermissionsHelper;
import com.jalberen.android.prototype.permissions.PermissionsHelper_Factory;
import com.jalberen.android.prototype.player.HistoryPlaybackRecorder;
import com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeFragment;
import com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeFragment_MembersInjector;
import com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeViewModel;
import com.jalberen.android.prototype.purchases.PaywallPlaybackGate;
import com.jalberen.android.prototype.purchases.RevenueRepository;
import com.jalberen.android.prototype.purchases.RevenueRepository_Factory;
import com.jalberen.android.prototype.queue.ActiveDownloadRefreshLiveData;
import com.jalberen.android.prototype.room.AppDatabase;
import com.jalberen.android.prototype.search.SearchComposeFragment;
import com.jalberen.android.prototype.search.SearchComposeFragment_MembersInjector;
import com.jalberen.android.prototype.search.SearchComposeViewModel;
import com.jalberen.android.prototype.settings.ProfileVariablesViewModel;
import com.jalberen.android.prototype.settings.SettingsFragment;
import com.jalberen.android.prototype.settings.SettingsFragment_MembersInjector;
import com.jalberen.android.prototype.tabActivity.TabActivity;
import com.jalberen.android.prototype.tabActivity.TabActivity_MembersInjector;
import com.jalberen.android.prototype.tabActivity.TabViewModel;
import com.jalberen.android.prototype.tabs.CollectionsBottomSheetFragment;
import com.jalberen.android.prototype.tabs.CollectionsBottomSheetFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.CollectionsComposeFragment;
import com.jalberen.android.prototype.tabs.CollectionsComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.CollectionsComposeViewModel;
import com.jalberen.android.prototype.tabs.DownloadsComposeFragment;
import com.jalberen.android.prototype.tabs.DownloadsComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.DownloadsComposeViewModel;
import com.jalberen.android.prototype.tabs.FavoritesComposeFragment;
import com.jalberen.android.prototype.tabs.FavoritesComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.FavoritesComposeViewModel;
import com.jalberen.android.prototype.tabs.FollowedTracksComposeFragment;
import com.jalberen.android.prototype.tabs.FollowedTracksComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.FollowedTracksComposeViewModel;
import com.jalberen.android.prototype.tabs.HistoryComposeFragment;
import com.jalberen.android.prototype.tabs.HistoryComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.HistoryComposeViewModel;
import com.jalberen.android.prototype.tabs.QueueComposeFragment;
import com.jalberen.android.prototype.tabs.QueueComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.QueueComposeViewModel;
import com.jalberen.android.prototype.tabs.RemoteTracksComposeFragment;
import com.jalberen.android.prototype.tabs.RemoteTracksComposeFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.RemoteTracksComposeViewModel;
import com.jalberen.android.prototype.tabs.SubtabsFragment;
import com.jalberen.android.prototype.tabs.SubtabsFragment_MembersInjector;
import com.jalberen.android.prototype.tabs.SubtabsViewModel;
import com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel;
import com.jalberen.android.prototype.trackDetails.TrackDetailComposeViewModel;
import com.jalberen.android.prototype.trackDetails.TrackDetailsComposeFragment;
import com.jalberen.android.prototype.trackDetails.TrackDetailsComposeFragment_MembersInjector;
import com.jalberen.android.prototype.trackDetails.TrackViewModel;
import com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel;
import com.jalberen.android.prototype.trackDetails.tags.TagsViewModel;
import com.jalberen.android.shared.data.FirebaseAuthDataSource;
import com.jalberen.android.shared.data.UserDataRepository;
import com.jalberen.android.shared.data.UserDataRepository_Factory;
import com.jalberen.android.shared.data.UserPreferencesRepository;
import com.jalberen.android.shared.helper.AuthHelper;
import com.jalberen.android.shared.util.CoroutineUtils;
import com.jalberen.android.shared.util.EventBus;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.Map;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app component in Dagger's generated form. The shared bindings and the one AuthHelper come
 * from the AuthComponent it is created with; the app's singletons are kept in DoubleCheck providers;
 * every other binding is built anew on each request by a SwitchingProvider. Fragments are injected
 * through one AndroidInjector factory each, which the DispatchingAndroidInjector looks up by class.
 */
public final class DaggerAppComponent {
  /**
   * No instances are ever made; the component is reached only through factory().
   */
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new, stateless Factory. All state lives in the AppComponentImpl that its
   * create() returns.
   */
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  /**
   * The single way in for callers; the AuthComponent is the only outside input the graph takes.
   */
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(AuthComponent authComponent) {
      // A null AuthComponent fails here with NullPointerException, before any module or provider
      // exists. Every later read of a shared binding depends on this reference.
      Preconditions.checkNotNull(authComponent);
      // Both modules are made with their no-argument constructors on each call, so two components
      // never share module instances and no preconfigured module can be passed in through this
      // factory.
      return new AppComponentImpl(new AppModule(), new DataModule(), authComponent);
    }
  }

  /**
   * This is the pattern used for all 16 listed fragments: a factory holding only the component,
   * whose create() returns a new injector for each fragment instance. A new factory is made on
   * every get() of its provider in initialize(), so nothing in this pair is cached.
   */
  private static final class SubtabsFragmentSubcomponentFactory implements AndroidInjector.Factory<SubtabsFragment> {
    private final AppComponentImpl appComponentImpl;

    private SubtabsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<SubtabsFragment> create(SubtabsFragment arg0) {
      // A null fragment throws NullPointerException before any injector is created.
      Preconditions.checkNotNull(arg0);
      return new SubtabsFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * Sets a SubtabsFragment's fields from the component and keeps no state of its own beyond the
   * component reference.
   */
  private static final class SubtabsFragmentSubcomponentImpl implements AndroidInjector<SubtabsFragment> {
    private final AppComponentImpl appComponentImpl;

    private SubtabsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SubtabsFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SubtabsFragment arg0) {
      injectSubtabsFragment(arg0);
    }

    /**
     * The view model factory is built new for this fragment, while connectivityLiveDataProvider is
     * scoped. Every fragment that takes a ConnectivityLiveData therefore shares one instance,
     * created by whichever injection asks first.
     */
    private SubtabsFragment injectSubtabsFragment(SubtabsFragment instance) {
      SubtabsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      SubtabsFragment_MembersInjector.injectConnectivityLD(instance, appComponentImpl.connectivityLiveDataProvider.get());
      return instance;
    }
  }

  /**
   * Same factory-and-injector shape as the Subtabs pair, here for BrowseComposeFragment.
   */
  private static final class BrowseComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<BrowseComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private BrowseComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<BrowseComposeFragment> create(BrowseComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new BrowseComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class BrowseComposeFragmentSubcomponentImpl implements AndroidInjector<BrowseComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private BrowseComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, BrowseComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(BrowseComposeFragment arg0) {
      injectBrowseComposeFragment(arg0);
    }

    private BrowseComposeFragment injectBrowseComposeFragment(BrowseComposeFragment instance) {
      // Only the view model factory is injected. A fresh 21-entry map of view model providers is
      // built for this one call.
      BrowseComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for FeedComposeFragment injectors; like the others, it creates a new injector per
   * fragment.
   */
  private static final class FeedComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<FeedComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private FeedComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<FeedComposeFragment> create(FeedComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FeedComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class FeedComposeFragmentSubcomponentImpl implements AndroidInjector<FeedComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private FeedComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FeedComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FeedComposeFragment arg0) {
      injectFeedComposeFragment(arg0);
    }

    private FeedComposeFragment injectFeedComposeFragment(FeedComposeFragment instance) {
      // Feed sets the shared ConnectivityLiveData before its view model factory. The
      // ConnectivityLiveData is built here if no earlier injection has asked for it.
      FeedComposeFragment_MembersInjector.injectConnectivityLD(instance, appComponentImpl.connectivityLiveDataProvider.get());
      FeedComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for SearchComposeFragment injectors.
   */
  private static final class SearchComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<SearchComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private SearchComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<SearchComposeFragment> create(SearchComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class SearchComposeFragmentSubcomponentImpl implements AndroidInjector<SearchComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private SearchComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SearchComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SearchComposeFragment arg0) {
      injectSearchComposeFragment(arg0);
    }

    private SearchComposeFragment injectSearchComposeFragment(SearchComposeFragment instance) {
      // Search receives only a view model factory. The ConnectivityLiveData that
      // SearchComposeViewModel needs reaches it through that factory's provider, not through this
      // fragment.
      SearchComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for PlaylistDetailsComposeFragment injectors.
   */
  private static final class PlaylistDetailsComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<PlaylistDetailsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private PlaylistDetailsComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<PlaylistDetailsComposeFragment> create(PlaylistDetailsComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PlaylistDetailsComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class PlaylistDetailsComposeFragmentSubcomponentImpl implements AndroidInjector<PlaylistDetailsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private PlaylistDetailsComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PlaylistDetailsComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PlaylistDetailsComposeFragment arg0) {
      injectPlaylistDetailsComposeFragment(arg0);
    }

    private PlaylistDetailsComposeFragment injectPlaylistDetailsComposeFragment(PlaylistDetailsComposeFragment instance) {
      // PlaylistDetails takes the most fields of any fragment here: a new view model factory plus
      // the scoped ImageManager and ConnectivityLiveData, both shared with every other user in
      // this component.
      PlaylistDetailsComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      PlaylistDetailsComposeFragment_MembersInjector.injectImageManager(instance, appComponentImpl.imageManagerProvider.get());
      PlaylistDetailsComposeFragment_MembersInjector.injectConnectivityLD(instance, appComponentImpl.connectivityLiveDataProvider.get());
      return instance;
    }
  }

  /**
   * Factory for TrackDetailsComposeFragment injectors.
   */
  private static final class TrackDetailsComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<TrackDetailsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private TrackDetailsComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<TrackDetailsComposeFragment> create(TrackDetailsComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TrackDetailsComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class TrackDetailsComposeFragmentSubcomponentImpl implements AndroidInjector<TrackDetailsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private TrackDetailsComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, TrackDetailsComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(TrackDetailsComposeFragment arg0) {
      injectTrackDetailsComposeFragment(arg0);
    }

    private TrackDetailsComposeFragment injectTrackDetailsComposeFragment(TrackDetailsComposeFragment instance) {
      // The factory it receives is built over the full 21-entry view model map, the same map every
      // other fragment gets.
      TrackDetailsComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for FavoritesComposeFragment injectors.
   */
  private static final class FavoritesComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<FavoritesComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private FavoritesComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<FavoritesComposeFragment> create(FavoritesComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FavoritesComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class FavoritesComposeFragmentSubcomponentImpl implements AndroidInjector<FavoritesComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private FavoritesComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FavoritesComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FavoritesComposeFragment arg0) {
      injectFavoritesComposeFragment(arg0);
    }

    private FavoritesComposeFragment injectFavoritesComposeFragment(FavoritesComposeFragment instance) {
      // Each injection builds a separate ViewModelFactory, though all of them draw from the same
      // view model providers.
      FavoritesComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for HistoryComposeFragment injectors.
   */
  private static final class HistoryComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<HistoryComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private HistoryComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<HistoryComposeFragment> create(HistoryComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new HistoryComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class HistoryComposeFragmentSubcomponentImpl implements AndroidInjector<HistoryComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private HistoryComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, HistoryComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(HistoryComposeFragment arg0) {
      injectHistoryComposeFragment(arg0);
    }

    private HistoryComposeFragment injectHistoryComposeFragment(HistoryComposeFragment instance) {
      // Only the view model factory is set; no scoped object is touched directly by this
      // injection.
      HistoryComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for DownloadsComposeFragment injectors.
   */
  private static final class DownloadsComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<DownloadsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private DownloadsComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<DownloadsComposeFragment> create(DownloadsComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new DownloadsComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class DownloadsComposeFragmentSubcomponentImpl implements AndroidInjector<DownloadsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private DownloadsComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, DownloadsComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DownloadsComposeFragment arg0) {
      injectDownloadsComposeFragment(arg0);
    }

    private DownloadsComposeFragment injectDownloadsComposeFragment(DownloadsComposeFragment instance) {
      // Building the factory creates no view model. View models are made only when the factory's
      // providers are called.
      DownloadsComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for QueueComposeFragment injectors.
   */
  private static final class QueueComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<QueueComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private QueueComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<QueueComposeFragment> create(QueueComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new QueueComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class QueueComposeFragmentSubcomponentImpl implements AndroidInjector<QueueComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private QueueComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, QueueComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(QueueComposeFragment arg0) {
      injectQueueComposeFragment(arg0);
    }

    private QueueComposeFragment injectQueueComposeFragment(QueueComposeFragment instance) {
      // Receives a new view model factory, the sole field injected into this fragment.
      QueueComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for CollectionsComposeFragment injectors.
   */
  private static final class CollectionsComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<CollectionsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private CollectionsComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<CollectionsComposeFragment> create(CollectionsComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CollectionsComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class CollectionsComposeFragmentSubcomponentImpl implements AndroidInjector<CollectionsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private CollectionsComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, CollectionsComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CollectionsComposeFragment arg0) {
      injectCollectionsComposeFragment(arg0);
    }

    private CollectionsComposeFragment injectCollectionsComposeFragment(CollectionsComposeFragment instance) {
      // Same single-field injection as the other tab fragments.
      CollectionsComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for CollectionsBottomSheetFragment injectors. This is the one non-compose tab fragment
   * in the map.
   */
  private static final class CollectionsBottomSheetFragmentSubcomponentFactory implements AndroidInjector.Factory<CollectionsBottomSheetFragment> {
    private final AppComponentImpl appComponentImpl;

    private CollectionsBottomSheetFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<CollectionsBottomSheetFragment> create(CollectionsBottomSheetFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CollectionsBottomSheetFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class CollectionsBottomSheetFragmentSubcomponentImpl implements AndroidInjector<CollectionsBottomSheetFragment> {
    private final AppComponentImpl appComponentImpl;

    private CollectionsBottomSheetFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, CollectionsBottomSheetFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CollectionsBottomSheetFragment arg0) {
      injectCollectionsBottomSheetFragment(arg0);
    }

    private CollectionsBottomSheetFragment injectCollectionsBottomSheetFragment(CollectionsBottomSheetFragment instance) {
      // Only a view model factory is injected, as for the compose tabs.
      CollectionsBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for FollowedTracksComposeFragment injectors.
   */
  private static final class FollowedTracksComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<FollowedTracksComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private FollowedTracksComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<FollowedTracksComposeFragment> create(FollowedTracksComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FollowedTracksComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class FollowedTracksComposeFragmentSubcomponentImpl implements AndroidInjector<FollowedTracksComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private FollowedTracksComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FollowedTracksComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FollowedTracksComposeFragment arg0) {
      injectFollowedTracksComposeFragment(arg0);
    }

    private FollowedTracksComposeFragment injectFollowedTracksComposeFragment(FollowedTracksComposeFragment instance) {
      // Gets a new view model factory over the shared providers.
      FollowedTracksComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for RemoteTracksComposeFragment injectors.
   */
  private static final class RemoteTracksComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<RemoteTracksComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private RemoteTracksComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<RemoteTracksComposeFragment> create(RemoteTracksComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RemoteTracksComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class RemoteTracksComposeFragmentSubcomponentImpl implements AndroidInjector<RemoteTracksComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private RemoteTracksComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, RemoteTracksComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(RemoteTracksComposeFragment arg0) {
      injectRemoteTracksComposeFragment(arg0);
    }

    private RemoteTracksComposeFragment injectRemoteTracksComposeFragment(RemoteTracksComposeFragment instance) {
      // The single field injected is the view model factory.
      RemoteTracksComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for CollectionDetailsComposeFragment injectors.
   */
  private static final class CollectionDetailsComposeFragmentSubcomponentFactory implements AndroidInjector.Factory<CollectionDetailsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private CollectionDetailsComposeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<CollectionDetailsComposeFragment> create(CollectionDetailsComposeFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CollectionDetailsComposeFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class CollectionDetailsComposeFragmentSubcomponentImpl implements AndroidInjector<CollectionDetailsComposeFragment> {
    private final AppComponentImpl appComponentImpl;

    private CollectionDetailsComposeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, CollectionDetailsComposeFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(CollectionDetailsComposeFragment arg0) {
      injectCollectionDetailsComposeFragment(arg0);
    }

    private CollectionDetailsComposeFragment injectCollectionDetailsComposeFragment(CollectionDetailsComposeFragment instance) {
      // Only a view model factory is injected here; the collections repository reaches its view
      // model through the factory's provider.
      CollectionDetailsComposeFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Factory for SettingsFragment injectors, the last of the 16 entries in the fragment map.
   */
  private static final class SettingsFragmentSubcomponentFactory implements AndroidInjector.Factory<SettingsFragment> {
    private final AppComponentImpl appComponentImpl;

    private SettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AndroidInjector<SettingsFragment> create(SettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SettingsFragmentSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class SettingsFragmentSubcomponentImpl implements AndroidInjector<SettingsFragment> {
    private final AppComponentImpl appComponentImpl;

    private SettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SettingsFragment arg0Param) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SettingsFragment arg0) {
      injectSettingsFragment(arg0);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // Settings takes only the view model factory; preferences reach its view model through that
      // factory.
      SettingsFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelProviderFactory());
      return instance;
    }
  }

  /**
   * Owns every scoped instance and every provider for one component. All injectors and
   * SwitchingProviders reach state through a reference to it, so its lifetime bounds the lifetime
   * of the singletons.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Source of Context, CoroutineUtils, Gson, OkHttpClient, Retrofit, FirebaseAuthDataSource, the
     * API key, AuthHelper and UserPreferencesRepository. None of these is cached on this side.
     */
    private final AuthComponent authComponent;

    /**
     * Passed to the static AppModule_* methods for AppDatabase, ContentRepository, EventBus, the
     * player's recorder and gate, and the view model factory.
     */
    private final AppModule appModule;

    /**
     * Passed to the DataModule_* methods for UserDataSource and the history, favorites,
     * collections and user repositories.
     */
    private final DataModule dataModule;

    /**
     * Explicit self reference, handed to the nested static classes and used inside the anonymous
     * providers, where this would mean the anonymous object.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Fragment factory providers are unscoped: each get() returns a new subcomponent factory. Each
     * map built by mapOfClassOfAndProviderOfAndroidInjectorFactoryOf reads these fields.
     */
    private Provider<AndroidInjector.Factory<SubtabsFragment>> subtabsFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<BrowseComposeFragment>> browseComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<FeedComposeFragment>> feedComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<SearchComposeFragment>> searchComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<PlaylistDetailsComposeFragment>> playlistDetailsComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<TrackDetailsComposeFragment>> trackDetailsComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<FavoritesComposeFragment>> favoritesComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<HistoryComposeFragment>> historyComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<DownloadsComposeFragment>> downloadsComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<QueueComposeFragment>> queueComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CollectionsComposeFragment>> collectionsComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CollectionsBottomSheetFragment>> collectionsBottomSheetFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<FollowedTracksComposeFragment>> followedTracksComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<RemoteTracksComposeFragment>> remoteTracksComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<CollectionDetailsComposeFragment>> collectionDetailsComposeFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<SettingsFragment>> settingsFragmentSubcomponentFactoryProvider;

    /**
     * Binding providers are set once in initialize(). SwitchingProvider reads these fields at
     * get() time, so a case can depend on a provider assigned after its own.
     */
    private Provider<UserProvider> userProviderProvider;

    private Provider<UserDataRepository> userDataRepositoryProvider;

    private Provider<RevenueRepository> revenueRepositoryProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<PermissionsHelper> permissionsHelperProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<JalberenDao> jalberenDaoProvider;

    private Provider<ContentRepository> contentRepositoryProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<ConnectivityLiveData> connectivityLiveDataProvider;

    private Provider<ImageManager<TrackImage>> imageManagerProvider;

    private Provider<UserDataSource> userDataSourceProvider;

    private Provider<HistoryDataSource> historyDataSourceProvider;

    private Provider<IHistoryRepository> historyRepositoryProvider;

    /**
     * Scoped holder of the concrete FavoritesRepository. The unscoped favoritesRepositoryProvider
     * below reaches this same instance each time.
     */
    private Provider<FavoritesRepository> favoritesRepositoryImplProvider;

    private Provider<IFavoritesRepository> favoritesRepositoryProvider;

    /**
     * Scoped holder of the concrete CollectionsRepository, behind the unscoped
     * collectionsRepositoryProvider.
     */
    private Provider<CollectionsRepository> collectionsRepositoryImplProvider;

    private Provider<ICollectionsRepository> collectionsRepositoryProvider;

    /**
     * Unscoped: each get() passes the one scoped UserDataRepository to
     * DataModule.provideUserRepository again.
     */
    private Provider<IUserRepository> userRepositoryProvider;

    private Provider<HistoryUseCase> historyUseCaseProvider;

    private Provider<FavoritesUseCase> favoritesUseCaseProvider;

    private Provider<AssetDownloadHelper> assetDownloadHelperProvider;

    private Provider<HistoryPlaybackRecorder> historyPlaybackRecorderProvider;

    private Provider<JalberenPlayerManager> jalberenPlayerManagerProvider;

    /**
     * Unscoped, so every AssetOptionsViewModel built gets its own DownloadActionHelper.
     */
    private Provider<DownloadActionHelper> downloadActionHelperProvider;

    /**
     * Unscoped: each DownloadsComposeViewModel gets its own ActiveDownloadRefreshLiveData over the
     * shared player manager.
     */
    private Provider<ActiveDownloadRefreshLiveData> activeDownloadRefreshLiveDataProvider;

    /**
     * Unscoped: each MainActivity injection builds a new OnboardingCoordinator.
     */
    private Provider<OnboardingCoordinator> onboardingCoordinatorProvider;

    /**
     * The 21 view model providers from here on are all unscoped, and they are read only by
     * mapOfClassOfAndProviderOfViewModel.
     */
    private Provider<TabViewModel> tabViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BrowseComposeViewModel> browseComposeViewModelProvider;

    private Provider<FeedComposeViewModel> feedComposeViewModelProvider;

    private Provider<SearchComposeViewModel> searchComposeViewModelProvider;

    private Provider<ProfileVariablesViewModel> profileVariablesViewModelProvider;

    private Provider<PlaylistDetailsComposeViewModel> playlistDetailsComposeViewModelProvider;

    private Provider<TrackViewModel> trackViewModelProvider;

    private Provider<AssetPlayerViewModel> assetPlayerViewModelProvider;

    private Provider<TrackDetailComposeViewModel> trackDetailComposeViewModelProvider;

    private Provider<AssetOptionsViewModel> assetOptionsViewModelProvider;

    private Provider<TagsViewModel> tagsViewModelProvider;

    private Provider<SubtabsViewModel> subtabsViewModelProvider;

    private Provider<FavoritesComposeViewModel> favoritesComposeViewModelProvider;

    private Provider<HistoryComposeViewModel> historyComposeViewModelProvider;

    private Provider<DownloadsComposeViewModel> downloadsComposeViewModelProvider;

    private Provider<QueueComposeViewModel> queueComposeViewModelProvider;

    private Provider<CollectionsComposeViewModel> collectionsComposeViewModelProvider;

    private Provider<FollowedTracksComposeViewModel> followedTracksComposeViewModelProvider;

    private Provider<RemoteTracksComposeViewModel> remoteTracksComposeViewModelProvider;

    private Provider<CollectionDetailsComposeViewModel> collectionDetailsComposeViewModelProvider;

    /**
     * Called only by Factory.create, with the two new modules and an AuthComponent already checked
     * for null.
     */
    private AppComponentImpl(AppModule appModuleParam, DataModule dataModuleParam,
        AuthComponent authComponentParam) {
      this.appModule = appModuleParam;
      this.dataModule = dataModuleParam;
      this.authComponent = authComponentParam;
      // Only wires providers; nothing is built until a provider's get() is first called.
      initialize();
    }

    /**
     * The bindings of the AuthComponent (authHelper() and userPreferencesRepository() below too).
     * Each call asks it again, so whether an instance is shared is decided there.
     */
    private Context context() {
      // checkNotNullFromComponent turns a null from the AuthComponent into a NullPointerException
      // at the point of use. The same holds for each accessor below.
      return Preconditions.checkNotNullFromComponent(authComponent.appContext());
    }

    private CoroutineUtils coroutineUtils() {
      // Asked anew for every binding that needs it, for example AuthRepository, the use cases and
      // HistoryPlaybackRecorder. Whether they share one CoroutineUtils is up to the AuthComponent.
      return Preconditions.checkNotNullFromComponent(authComponent.provideCoroutineUtils());
    }

    private Gson gson() {
      return Preconditions.checkNotNullFromComponent(authComponent.gson());
    }

    private OkHttpClient okHttpClient() {
      // Used by JalberenDao and AssetDownloadHelper.
      return Preconditions.checkNotNullFromComponent(authComponent.provideOkHttpClient());
    }

    private Retrofit retrofit() {
      // Used only by AssetDownloadHelper.
      return Preconditions.checkNotNullFromComponent(authComponent.provideRetrofit());
    }

    private FirebaseAuthDataSource firebaseAuthDataSource() {
      // Used only when building AuthRepository.
      return Preconditions.checkNotNullFromComponent(authComponent.provideFirebaseAuthDataSource());
    }

    private String jalberenApiKey() {
      // Passed only to the JalberenDao constructor; the component never inspects it.
      return Preconditions.checkNotNullFromComponent(authComponent.provideJalberenApiKey());
    }

    private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Builds a new 16-entry map on each call, keyed by fragment class, with each fragment's
      // unscoped factory provider as the value. The raw casts let a provider of one specific
      // factory type sit under the map's wildcard value type. A fragment class absent from this
      // map cannot be injected by the resulting injector.
      return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(16)
          .put(SubtabsFragment.class, (javax.inject.Provider) subtabsFragmentSubcomponentFactoryProvider)
          .put(BrowseComposeFragment.class, (javax.inject.Provider) browseComposeFragmentSubcomponentFactoryProvider)
          .put(FeedComposeFragment.class, (javax.inject.Provider) feedComposeFragmentSubcomponentFactoryProvider)
          .put(SearchComposeFragment.class, (javax.inject.Provider) searchComposeFragmentSubcomponentFactoryProvider)
          .put(PlaylistDetailsComposeFragment.class, (javax.inject.Provider) playlistDetailsComposeFragmentSubcomponentFactoryProvider)
          .put(TrackDetailsComposeFragment.class, (javax.inject.Provider) trackDetailsComposeFragmentSubcomponentFactoryProvider)
          .put(FavoritesComposeFragment.class, (javax.inject.Provider) favoritesComposeFragmentSubcomponentFactoryProvider)
          .put(HistoryComposeFragment.class, (javax.inject.Provider) historyComposeFragmentSubcomponentFactoryProvider)
          .put(DownloadsComposeFragment.class, (javax.inject.Provider) downloadsComposeFragmentSubcomponentFactoryProvider)
          .put(QueueComposeFragment.class, (javax.inject.Provider) queueComposeFragmentSubcomponentFactoryProvider)
          .put(CollectionsComposeFragment.class, (javax.inject.Provider) collectionsComposeFragmentSubcomponentFactoryProvider)
          .put(CollectionsBottomSheetFragment.class, (javax.inject.Provider) collectionsBottomSheetFragmentSubcomponentFactoryProvider)
          .put(FollowedTracksComposeFragment.class, (javax.inject.Provider) followedTracksComposeFragmentSubcomponentFactoryProvider)
          .put(RemoteTracksComposeFragment.class, (javax.inject.Provider) remoteTracksComposeFragmentSubcomponentFactoryProvider)
          .put(CollectionDetailsComposeFragment.class, (javax.inject.Provider) collectionDetailsComposeFragmentSubcomponentFactoryProvider)
          .put(SettingsFragment.class, (javax.inject.Provider) settingsFragmentSubcomponentFactoryProvider)
          .build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // Creates a new DispatchingAndroidInjector on each call, with an empty string-keyed map, so
      // lookup uses only the class map above. MainActivity and TabActivity each get their own, and
      // all of them dispatch into this component.
      return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, javax.inject.Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // Builds a new 21-entry map on each call. Every value is an unscoped SwitchingProvider with
      // an id from 27 to 47, so calling get() on any entry builds a new ViewModel, while the
      // repositories and player manager it receives are the scoped ones.
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(21)
          .put(TabViewModel.class, (javax.inject.Provider) tabViewModelProvider)
          .put(AuthViewModel.class, (javax.inject.Provider) authViewModelProvider)
          .put(BrowseComposeViewModel.class, (javax.inject.Provider) browseComposeViewModelProvider)
          .put(FeedComposeViewModel.class, (javax.inject.Provider) feedComposeViewModelProvider)
          .put(SearchComposeViewModel.class, (javax.inject.Provider) searchComposeViewModelProvider)
          .put(ProfileVariablesViewModel.class, (javax.inject.Provider) profileVariablesViewModelProvider)
          .put(PlaylistDetailsComposeViewModel.class, (javax.inject.Provider) playlistDetailsComposeViewModelProvider)
          .put(TrackViewModel.class, (javax.inject.Provider) trackViewModelProvider)
          .put(AssetPlayerViewModel.class, (javax.inject.Provider) assetPlayerViewModelProvider)
          .put(TrackDetailComposeViewModel.class, (javax.inject.Provider) trackDetailComposeViewModelProvider)
          .put(AssetOptionsViewModel.class, (javax.inject.Provider) assetOptionsViewModelProvider)
          .put(TagsViewModel.class, (javax.inject.Provider) tagsViewModelProvider)
          .put(SubtabsViewModel.class, (javax.inject.Provider) subtabsViewModelProvider)
          .put(FavoritesComposeViewModel.class, (javax.inject.Provider) favoritesComposeViewModelProvider)
          .put(HistoryComposeViewModel.class, (javax.inject.Provider) historyComposeViewModelProvider)
          .put(DownloadsComposeViewModel.class, (javax.inject.Provider) downloadsComposeViewModelProvider)
          .put(QueueComposeViewModel.class, (javax.inject.Provider) queueComposeViewModelProvider)
          .put(CollectionsComposeViewModel.class, (javax.inject.Provider) collectionsComposeViewModelProvider)
          .put(FollowedTracksComposeViewModel.class, (javax.inject.Provider) followedTracksComposeViewModelProvider)
          .put(RemoteTracksComposeViewModel.class, (javax.inject.Provider) remoteTracksComposeViewModelProvider)
          .put(CollectionDetailsComposeViewModel.class, (javax.inject.Provider) collectionDetailsComposeViewModelProvider)
          .build();
    }

    /** A new factory for each injection; all of them create from the same providers. */
    private ViewModelProvider.Factory viewModelProviderFactory() {
      // The new ViewModelFactory goes through AppModule.provideViewModelFactory. A null result
      // there throws NullPointerException, and callers get whatever factory the module returns.
      return AppModule_ProvideViewModelFactoryFactory.provideViewModelFactory(appModule, new ViewModelFactory(mapOfClassOfAndProviderOfViewModel()));
    }

    /**
     * Called once, from the constructor. It only creates provider objects and calls no get(), so
     * the graph has no instances when it returns. The int given to each SwitchingProvider must
     * match a case in SwitchingProvider.get(), which covers ids 0 to 47.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // Each of the 16 anonymous providers returns a new factory bound to this component on every
      // get().
      this.subtabsFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<SubtabsFragment>>() {
        @Override
        public AndroidInjector.Factory<SubtabsFragment> get() {
          return new SubtabsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.browseComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<BrowseComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<BrowseComposeFragment> get() {
          return new BrowseComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.feedComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<FeedComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<FeedComposeFragment> get() {
          return new FeedComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.searchComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<SearchComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<SearchComposeFragment> get() {
          return new SearchComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.playlistDetailsComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<PlaylistDetailsComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<PlaylistDetailsComposeFragment> get() {
          return new PlaylistDetailsComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.trackDetailsComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<TrackDetailsComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<TrackDetailsComposeFragment> get() {
          return new TrackDetailsComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.favoritesComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<FavoritesComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<FavoritesComposeFragment> get() {
          return new FavoritesComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.historyComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<HistoryComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<HistoryComposeFragment> get() {
          return new HistoryComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.downloadsComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<DownloadsComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<DownloadsComposeFragment> get() {
          return new DownloadsComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.queueComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<QueueComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<QueueComposeFragment> get() {
          return new QueueComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.collectionsComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<CollectionsComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<CollectionsComposeFragment> get() {
          return new CollectionsComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.collectionsBottomSheetFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<CollectionsBottomSheetFragment>>() {
        @Override
        public AndroidInjector.Factory<CollectionsBottomSheetFragment> get() {
          return new CollectionsBottomSheetFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.followedTracksComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<FollowedTracksComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<FollowedTracksComposeFragment> get() {
          return new FollowedTracksComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.remoteTracksComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<RemoteTracksComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<RemoteTracksComposeFragment> get() {
          return new RemoteTracksComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.collectionDetailsComposeFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<CollectionDetailsComposeFragment>>() {
        @Override
        public AndroidInjector.Factory<CollectionDetailsComposeFragment> get() {
          return new CollectionDetailsComposeFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<SettingsFragment>>() {
        @Override
        public AndroidInjector.Factory<SettingsFragment> get() {
          return new SettingsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      // Wrapped in DoubleCheck, ids 0 to 14, 16 and 19 to 23 keep their first result. For example,
      // the first userProviderProvider.get() runs case 0 and stores the UserProvider; every later
      // get(), from any binding, returns that same object.
      this.userProviderProvider = DoubleCheck.provider(new SwitchingProvider<UserProvider>(appComponentImpl, 0));
      this.userDataRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserDataRepository>(appComponentImpl, 1));
      this.revenueRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RevenueRepository>(appComponentImpl, 2));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(appComponentImpl, 3));
      this.permissionsHelperProvider = DoubleCheck.provider(new SwitchingProvider<PermissionsHelper>(appComponentImpl, 4));
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(appComponentImpl, 5));
      this.jalberenDaoProvider = DoubleCheck.provider(new SwitchingProvider<JalberenDao>(appComponentImpl, 6));
      this.contentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentRepository>(appComponentImpl, 7));
      this.eventBusProvider = DoubleCheck.provider(new SwitchingProvider<EventBus>(appComponentImpl, 8));
      this.connectivityLiveDataProvider = DoubleCheck.provider(new SwitchingProvider<ConnectivityLiveData>(appComponentImpl, 9));
      this.imageManagerProvider = DoubleCheck.provider(new SwitchingProvider<ImageManager<TrackImage>>(appComponentImpl, 10));
      this.userDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource>(appComponentImpl, 11));
      this.historyDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<HistoryDataSource>(appComponentImpl, 12));
      this.historyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IHistoryRepository>(appComponentImpl, 13));
      this.favoritesRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesRepository>(appComponentImpl, 14));
      // Left unscoped: each get() runs case 15 again, calling
      // DataModule.provideFavoritesRepository with the single FavoritesRepository held by id 14.
      // Whether IFavoritesRepository is one object therefore depends on what that module method
      // returns.
      this.favoritesRepositoryProvider = new SwitchingProvider<IFavoritesRepository>(appComponentImpl, 15);
      this.collectionsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<CollectionsRepository>(appComponentImpl, 16));
      // Unscoped like id 15; case 17 reuses the single CollectionsRepository from id 16.
      this.collectionsRepositoryProvider = new SwitchingProvider<ICollectionsRepository>(appComponentImpl, 17);
      // Unscoped; case 18 reuses the scoped UserDataRepository from id 1.
      this.userRepositoryProvider = new SwitchingProvider<IUserRepository>(appComponentImpl, 18);
      // The use cases are scoped. FavoritesUseCase keeps the IFavoritesRepository it got on its
      // one build, even though that binding is unscoped.
      this.historyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HistoryUseCase>(appComponentImpl, 19));
      this.favoritesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesUseCase>(appComponentImpl, 20));
      this.assetDownloadHelperProvider = DoubleCheck.provider(new SwitchingProvider<AssetDownloadHelper>(appComponentImpl, 21));
      this.historyPlaybackRecorderProvider = DoubleCheck.provider(new SwitchingProvider<HistoryPlaybackRecorder>(appComponentImpl, 22));
      // The player manager is scoped and is the most widely shared object here. It is passed to
      // most view models and to ids 24 and 25.
      this.jalberenPlayerManagerProvider = DoubleCheck.provider(new SwitchingProvider<JalberenPlayerManager>(appComponentImpl, 23));
      // Ids 24 to 47 are unscoped: each get() builds a new object, though the scoped objects they
      // take are shared.
      this.downloadActionHelperProvider = new SwitchingProvider<DownloadActionHelper>(appComponentImpl, 24);
      this.activeDownloadRefreshLiveDataProvider = new SwitchingProvider<ActiveDownloadRefreshLiveData>(appComponentImpl, 25);
      this.onboardingCoordinatorProvider = new SwitchingProvider<OnboardingCoordinator>(appComponentImpl, 26);
      this.tabViewModelProvider = new SwitchingProvider<TabViewModel>(appComponentImpl, 27);
      this.authViewModelProvider = new SwitchingProvider<AuthViewModel>(appComponentImpl, 28);
      this.browseComposeViewModelProvider = new SwitchingProvider<BrowseComposeViewModel>(appComponentImpl, 29);
      this.feedComposeViewModelProvider = new SwitchingProvider<FeedComposeViewModel>(appComponentImpl, 30);
      this.searchComposeViewModelProvider = new SwitchingProvider<SearchComposeViewModel>(appComponentImpl, 31);
      this.profileVariablesViewModelProvider = new SwitchingProvider<ProfileVariablesViewModel>(appComponentImpl, 32);
      this.playlistDetailsComposeViewModelProvider = new SwitchingProvider<PlaylistDetailsComposeViewModel>(appComponentImpl, 33);
      this.trackViewModelProvider = new SwitchingProvider<TrackViewModel>(appComponentImpl, 34);
      this.assetPlayerViewModelProvider = new SwitchingProvider<AssetPlayerViewModel>(appComponentImpl, 35);
      this.trackDetailComposeViewModelProvider = new SwitchingProvider<TrackDetailComposeViewModel>(appComponentImpl, 36);
      this.assetOptionsViewModelProvider = new SwitchingProvider<AssetOptionsViewModel>(appComponentImpl, 37);
      this.tagsViewModelProvider = new SwitchingProvider<TagsViewModel>(appComponentImpl, 38);
      this.subtabsViewModelProvider = new SwitchingProvider<SubtabsViewModel>(appComponentImpl, 39);
      this.favoritesComposeViewModelProvider = new SwitchingProvider<FavoritesComposeViewModel>(appComponentImpl, 40);
      this.historyComposeViewModelProvider = new SwitchingProvider<HistoryComposeViewModel>(appComponentImpl, 41);
      this.downloadsComposeViewModelProvider = new SwitchingProvider<DownloadsComposeViewModel>(appComponentImpl, 42);
      this.queueComposeViewModelProvider = new SwitchingProvider<QueueComposeViewModel>(appComponentImpl, 43);
      this.collectionsComposeViewModelProvider = new SwitchingProvider<CollectionsComposeViewModel>(appComponentImpl, 44);
      this.followedTracksComposeViewModelProvider = new SwitchingProvider<FollowedTracksComposeViewModel>(appComponentImpl, 45);
      this.remoteTracksComposeViewModelProvider = new SwitchingProvider<RemoteTracksComposeViewModel>(appComponentImpl, 46);
      this.collectionDetailsComposeViewModelProvider = new SwitchingProvider<CollectionDetailsComposeViewModel>(appComponentImpl, 47);
    }

    @Override
    public void inject(MainActivity activity) {
      // Activities are injected directly by the component, not through the dispatching map, which
      // lists only fragments.
      injectMainActivity(activity);
    }

    @Override
    public void inject(TabActivity activity) {
      injectTabActivity(activity);
    }

    @Override
    public AuthHelper authHelper() {
      // Not cached here: each call asks the AuthComponent, which decides whether the same
      // AuthHelper comes back.
      return Preconditions.checkNotNullFromComponent(authComponent.provideAuthHelper());
    }

    @Override
    public AuthRepository authRepository() {
      // Scoped: every call returns the one AuthRepository. The first call builds it along with ids
      // 0 to 2 if they do not yet exist.
      return authRepositoryProvider.get();
    }

    @Override
    public UserProvider userProvider() {
      // Returns the same UserProvider that the data sources and repositories received.
      return userProviderProvider.get();
    }

    @Override
    public UserPreferencesRepository userPreferencesRepository() {
      // Asked of the AuthComponent on every call, like authHelper().
      return Preconditions.checkNotNullFromComponent(authComponent.provideUserPreferencesRepository());
    }

    @Override
    public ContentRepository contentRepository() {
      // The first call builds ContentRepository and its whole dependency chain (see case 7); later
      // calls return that instance.
      return contentRepositoryProvider.get();
    }

    @Override
    public AppDatabase appDatabase() {
      // Returns the single AppDatabase that is also handed to ContentRepository.
      return appDatabaseProvider.get();
    }

    @Override
    public JalberenPlayerManager playerManager() {
      // The first call builds the player manager with its download helper, recorder and a new
      // PaywallPlaybackGate; later calls return it.
      return jalberenPlayerManagerProvider.get();
    }

    @Override
    public EventBus eventBus() {
      // The one EventBus shared by TabActivity, the recorder, the paywall gate and
      // ProfileVariablesViewModel.
      return eventBusProvider.get();
    }

    @Override
    public ViewModelProvider.Factory viewModelFactory() {
      // Unlike the other accessors, this returns a new factory on each call, built over the same
      // view model providers.
      return viewModelProviderFactory();
    }

    /**
     * A MembersInjector is created for this one call and then discarded. The anonymous providers
     * defer each lookup until the injector asks, so the dispatching injector,
     * UserPreferencesRepository and AuthHelper are fetched at that point.
     * onboardingCoordinatorProvider is unscoped, so each injection yields a new coordinator.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The BaseActivity field first, then MainActivity's own (MainActivity_MembersInjector's order).
      MainActivity_MembersInjector.create(
          new Provider<DispatchingAndroidInjector<Object>>() {
            @Override
            public DispatchingAndroidInjector<Object> get() {
              // Builds a new DispatchingAndroidInjector, over a new fragment map, when called.
              return dispatchingAndroidInjectorOfObject();
            }
          },
          onboardingCoordinatorProvider,
          new Provider<UserPreferencesRepository>() {
            @Override
            public UserPreferencesRepository get() {
              // Reads the AuthComponent through the component accessor, which rejects null.
              return userPreferencesRepository();
            }
          },
          userProviderProvider,
          new Provider<AuthHelper>() {
            @Override
            public AuthHelper get() {
              // Goes through authHelper(), so the AuthHelper comes from the AuthComponent at
              // injection time.
              return authHelper();
            }
          }).injectMembers(instance);
      // Returns the instance it received, now with its fields set.
      return instance;
    }

    private TabActivity injectTabActivity(TabActivity instance) {
      // TabActivity is filled one field at a time through the member injectors' static methods:
      // first the BaseActivity dispatching injector, then its own new view model factory and the
      // scoped EventBus.
      com.jalberen.android.shared.BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      TabActivity_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
      TabActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
      return instance;
    }

    /**
     * Builds the binding with the given id; DoubleCheck around it keeps the singletons.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      /**
       * Selects the case in get() and stays fixed for the life of this provider.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // There is no caching here. A DoubleCheck wrapper runs its case again only if an earlier
        // run threw. Dependencies are fetched through the component's fields, so a scoped
        // dependency is reused and an unscoped one is built again.
        switch (id) {
          case 0: // com.jalberen.android.domain.UserProvider
          // Ids 0 to 2 need nothing, so they are the leaves of the graph.
          return (T) UserProvider_Factory.newInstance();

          case 1: // com.jalberen.android.shared.data.UserDataRepository
          return (T) UserDataRepository_Factory.newInstance();

          case 2: // com.jalberen.android.prototype.purchases.RevenueRepository
          return (T) RevenueRepository_Factory.newInstance();

          case 3: // com.jalberen.android.prototype.auth.AuthRepository
          // Takes eight inputs: five read from the AuthComponent and three scoped app objects. The
          // first AuthRepository build also builds UserDataRepository (1), RevenueRepository (2)
          // and UserProvider (0) if they do not yet exist.
          return (T) AuthRepository_Factory.newInstance(appComponentImpl.context(), appComponentImpl.authHelper(), appComponentImpl.coroutineUtils(), appComponentImpl.userDataRepositoryProvider.get(), appComponentImpl.revenueRepositoryProvider.get(), appComponentImpl.userPreferencesRepository(), appComponentImpl.firebaseAuthDataSource(), appComponentImpl.userProviderProvider.get());

          case 4: // com.jalberen.android.prototype.permissions.PermissionsHelper
          // Depends on AuthRepository, so the first PermissionsHelper also brings ids 3, 0, 1 and
          // 2 into being.
          return (T) PermissionsHelper_Factory.newInstance(appComponentImpl.authRepositoryProvider.get());

          case 5: // com.jalberen.android.prototype.room.AppDatabase
          // Built by the module from the Context. Being scoped, one database serves the whole
          // component.
          return (T) AppModule_ProvideAppDatabaseFactory.provideAppDatabase(appComponentImpl.appModule, appComponentImpl.context());

          case 6: // com.jalberen.android.prototype.net.JalberenDao
          // Constructed directly rather than through a module, from four AuthComponent values.
          return (T) new JalberenDao(appComponentImpl.context(), appComponentImpl.okHttpClient(), appComponentImpl.gson(), appComponentImpl.jalberenApiKey());

          case 7: // com.jalberen.android.prototype.browse.ContentRepository
          // For the first contentRepository(), id 7 asks for 5 (database), 6 (JalberenDao) and 4
          // (PermissionsHelper), and 4 asks for 3, which asks for 1, 2 and 0. Up to eight scoped
          // objects are created by that one call, and later users of any of them get those same
          // instances.
          return (T) AppModule_ProvideContentRepositoryFactory.provideContentRepository(appComponentImpl.appModule, appComponentImpl.coroutineUtils(), appComponentImpl.appDatabaseProvider.get(), appComponentImpl.jalberenDaoProvider.get(), appComponentImpl.permissionsHelperProvider.get(), appComponentImpl.gson(), appComponentImpl.context());

          case 8: // com.jalberen.android.shared.util.EventBus
          // The module alone makes it; there are no dependencies.
          return (T) AppModule_ProvideEventBusFactory.provideEventBus(appComponentImpl.appModule);

          case 9: // com.jalberen.android.prototype.connection.ConnectivityLiveData
          // ConnectivityLiveData and ImageManager (id 10) take only the Context.
          return (T) new ConnectivityLiveData(appComponentImpl.context());

          case 10: // com.jalberen.android.prototype.net.ImageManager
          return (T) new ImageManager<TrackImage>(appComponentImpl.context());

          case 11: // com.jalberen.android.data.datasources.UserDataSource
          // Takes the shared UserProvider (0) through DataModule.
          return (T) DataModule_ProvideUserDataSourceFactory.provideUserDataSource(appComponentImpl.dataModule, appComponentImpl.userProviderProvider.get());

          case 12: // com.jalberen.android.data.datasources.HistoryDataSource
          // Shares UserProvider and UserDataSource with FavoritesRepository (id 14).
          return (T) HistoryDataSource_Factory.newInstance(appComponentImpl.userProviderProvider.get(), appComponentImpl.userDataSourceProvider.get());

          case 13: // com.jalberen.android.domain.repos.IHistoryRepository
          // IHistoryRepository is scoped, so HistoryUseCase, HistoryPlaybackRecorder and
          // AssetOptionsViewModel all use one repository.
          return (T) DataModule_ProvideHistoryRepositoryFactory.provideHistoryRepository(appComponentImpl.dataModule, appComponentImpl.historyDataSourceProvider.get());

          case 14: // com.jalberen.android.data.repos.FavoritesRepository
          // Built once and reached by callers through the unscoped id 15.
          return (T) FavoritesRepository_Factory.newInstance(appComponentImpl.userProviderProvider.get(), appComponentImpl.userDataSourceProvider.get());

          case 15: // com.jalberen.android.domain.repos.IFavoritesRepository
          // Runs on every get() of the unscoped id 15; the argument is always the one
          // FavoritesRepository from id 14.
          return (T) DataModule_ProvideFavoritesRepositoryFactory.provideFavoritesRepository(appComponentImpl.dataModule, appComponentImpl.favoritesRepositoryImplProvider.get());

          case 16: // com.jalberen.android.data.repos.CollectionsRepository
          // Needs only the UserProvider; unlike favorites and history, it takes no UserDataSource.
          return (T) CollectionsRepository_Factory.newInstance(appComponentImpl.userProviderProvider.get());

          case 17: // com.jalberen.android.domain.repos.ICollectionsRepository
          // Runs on every get() of id 17, each time with the single CollectionsRepository from id
          // 16.
          return (T) DataModule_ProvideCollectionsRepositoryFactory.provideCollectionsRepository(appComponentImpl.dataModule, appComponentImpl.collectionsRepositoryImplProvider.get());

          case 18: // com.jalberen.android.domain.repos.IUserRepository
          // Each get() calls the module with the single UserDataRepository. Its users are
          // FeedComposeViewModel, TagsViewModel and FollowedTracksComposeViewModel.
          return (T) DataModule_ProvideUserRepositoryFactory.provideUserRepository(appComponentImpl.dataModule, appComponentImpl.userDataRepositoryProvider.get());

          case 19: // com.jalberen.android.domain.usecases.HistoryUseCase
          // Combines the scoped IHistoryRepository with a CoroutineUtils from the AuthComponent.
          return (T) HistoryUseCase_Factory.newInstance(appComponentImpl.historyRepositoryProvider.get(), appComponentImpl.coroutineUtils());

          case 20: // com.jalberen.android.domain.usecases.FavoritesUseCase
          // Takes IFavoritesRepository from the unscoped id 15, fetched just once here because
          // this use case is scoped.
          return (T) FavoritesUseCase_Factory.newInstance(appComponentImpl.favoritesRepositoryProvider.get(), appComponentImpl.coroutineUtils());

          case 21: // com.jalberen.android.player.download.AssetDownloadHelper
          // Built directly from four AuthComponent values: Context, OkHttpClient, Retrofit and
          // Gson.
          return (T) new AssetDownloadHelper(appComponentImpl.context(), appComponentImpl.okHttpClient(), appComponentImpl.retrofit(), appComponentImpl.gson());

          case 22: // com.jalberen.android.prototype.player.HistoryPlaybackRecorder
          // Gets the scoped history repository and EventBus, so it shares that repository with
          // HistoryUseCase.
          return (T) new HistoryPlaybackRecorder(appComponentImpl.historyRepositoryProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.coroutineUtils());

          case 23: // com.jalberen.android.player.player.JalberenPlayerManager
          // The recorder and the gate pass through AppModule before reaching the player manager,
          // which receives them as PlaybackRecorder and PlaybackGate. The PaywallPlaybackGate is
          // made with new here and has no provider of its own, so only a build of id 23 creates
          // one; it shares the scoped RevenueRepository and EventBus.
          return (T) JalberenPlayerManager_Factory.newInstance(appComponentImpl.context(), appComponentImpl.assetDownloadHelperProvider.get(), AppModule_ProvidePlaybackRecorderFactory.providePlaybackRecorder(appComponentImpl.appModule, appComponentImpl.historyPlaybackRecorderProvider.get()), AppModule_ProvidePlaybackGateFactory.providePlaybackGate(appComponentImpl.appModule, new PaywallPlaybackGate(appComponentImpl.revenueRepositoryProvider.get(), appComponentImpl.eventBusProvider.get(), appComponentImpl.coroutineUtils())));

          case 24: // com.jalberen.android.prototype.download.DownloadActionHelper
          // Unscoped, but both of its inputs are the scoped player manager and ContentRepository.
          return (T) new DownloadActionHelper(appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.contentRepositoryProvider.get());

          case 25: // com.jalberen.android.prototype.queue.ActiveDownloadRefreshLiveData
          // Each call wraps the one player manager in a new live data object.
          return (T) new ActiveDownloadRefreshLiveData(appComponentImpl.jalberenPlayerManagerProvider.get());

          case 26: // com.jalberen.android.prototype.onboarding.OnboardingCoordinator
          // Built anew for each MainActivity injection. It takes the scoped AuthRepository plus an
          // AuthHelper and UserPreferencesRepository asked of the AuthComponent.
          return (T) new OnboardingCoordinator(appComponentImpl.authRepositoryProvider.get(), appComponentImpl.authHelper(), appComponentImpl.userPreferencesRepository());

          case 27: // com.jalberen.android.prototype.tabActivity.TabViewModel
          // From here to id 47, each case makes a new ViewModel on every call; only the arguments
          // are shared.
          return (T) new TabViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.userPreferencesRepository(), appComponentImpl.revenueRepositoryProvider.get());

          case 28: // com.jalberen.android.prototype.auth.AuthViewModel
          // Takes only the scoped AuthRepository.
          return (T) new AuthViewModel(appComponentImpl.authRepositoryProvider.get());

          case 29: // com.jalberen.android.prototype.browse.BrowseComposeViewModel
          // Browse, PlaylistDetails (33), Favorites (40) and RemoteTracks (46) take the same four
          // dependencies in the same order.
          return (T) new BrowseComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 30: // com.jalberen.android.prototype.feed.FeedComposeViewModel
          // Feed adds IUserRepository, which is unscoped, so each FeedComposeViewModel may get its
          // own wrapper over the one UserDataRepository.
          return (T) new FeedComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 31: // com.jalberen.android.prototype.search.SearchComposeViewModel
          // The only view model that takes ConnectivityLiveData. It gets the same instance
          // injected into the Subtabs, Feed and PlaylistDetails fragments.
          return (T) new SearchComposeViewModel(appComponentImpl.connectivityLiveDataProvider.get(), appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 32: // com.jalberen.android.prototype.settings.ProfileVariablesViewModel
          // Takes no repository from this component; its preferences come from the AuthComponent.
          return (T) new ProfileVariablesViewModel(appComponentImpl.userPreferencesRepository(), appComponentImpl.eventBusProvider.get());

          case 33: // com.jalberen.android.prototype.playlistDetails.PlaylistDetailsComposeViewModel
          // Same four inputs as Browse.
          return (T) new PlaylistDetailsComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 34: // com.jalberen.android.prototype.trackDetails.TrackViewModel
          // Takes RevenueRepository, which is shared with AuthRepository, TabViewModel and the
          // paywall gate.
          return (T) new TrackViewModel(appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.revenueRepositoryProvider.get());

          case 35: // com.jalberen.android.prototype.trackDetails.AssetPlayerViewModel
          // Takes only the player manager.
          return (T) new AssetPlayerViewModel(appComponentImpl.jalberenPlayerManagerProvider.get());

          case 36: // com.jalberen.android.prototype.trackDetails.TrackDetailComposeViewModel
          // Same four inputs as Browse but in a different order: history use case before
          // favorites, player manager last.
          return (T) new TrackDetailComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.historyUseCaseProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get());

          case 37: // com.jalberen.android.prototype.trackDetails.options.AssetOptionsViewModel
          // Each build also builds a new DownloadActionHelper (id 24). It reads IHistoryRepository
          // directly rather than through HistoryUseCase.
          return (T) new AssetOptionsViewModel(appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.historyRepositoryProvider.get(), appComponentImpl.downloadActionHelperProvider.get());

          case 38: // com.jalberen.android.prototype.trackDetails.tags.TagsViewModel
          // Has the same five inputs as Feed but in a different order, ending with the player
          // manager.
          return (T) new TagsViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.historyUseCaseProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get());

          case 39: // com.jalberen.android.prototype.tabs.SubtabsViewModel
          // Takes only ContentRepository and the player manager.
          return (T) new SubtabsViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get());

          case 40: // com.jalberen.android.prototype.tabs.FavoritesComposeViewModel
          return (T) new FavoritesComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 41: // com.jalberen.android.prototype.tabs.HistoryComposeViewModel
          // Takes the player manager first, then ContentRepository and the history use case; it
          // has no favorites use case.
          return (T) new HistoryComposeViewModel(appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 42: // com.jalberen.android.prototype.tabs.DownloadsComposeViewModel
          // Each build also makes a new ActiveDownloadRefreshLiveData (id 25).
          return (T) new DownloadsComposeViewModel(appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.activeDownloadRefreshLiveDataProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 43: // com.jalberen.android.prototype.tabs.QueueComposeViewModel
          // Takes the player manager and history use case only.
          return (T) new QueueComposeViewModel(appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 44: // com.jalberen.android.prototype.tabs.CollectionsComposeViewModel
          // Takes ICollectionsRepository from the unscoped id 17;
          // CollectionDetailsComposeViewModel (47) does the same.
          return (T) new CollectionsComposeViewModel(appComponentImpl.collectionsRepositoryProvider.get(), appComponentImpl.contentRepositoryProvider.get());

          case 45: // com.jalberen.android.prototype.tabs.FollowedTracksComposeViewModel
          // With six arguments, the most of any view model here, it mixes scoped app objects with
          // UserPreferencesRepository from the AuthComponent and the unscoped IUserRepository.
          return (T) new FollowedTracksComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.userPreferencesRepository(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.userRepositoryProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 46: // com.jalberen.android.prototype.tabs.RemoteTracksComposeViewModel
          return (T) new RemoteTracksComposeViewModel(appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.favoritesUseCaseProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          case 47: // com.jalberen.android.prototype.collections.CollectionDetailsComposeViewModel
          // The second user of ICollectionsRepository; it also takes the player manager,
          // ContentRepository and history use case.
          return (T) new CollectionDetailsComposeViewModel(appComponentImpl.collectionsRepositoryProvider.get(), appComponentImpl.jalberenPlayerManagerProvider.get(), appComponentImpl.contentRepositoryProvider.get(), appComponentImpl.historyUseCaseProvider.get());

          // Reached only when an id outside 0 to 47 is given; the AssertionError carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
