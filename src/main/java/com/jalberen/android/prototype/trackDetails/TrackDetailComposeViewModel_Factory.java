/*
 * Builds TrackDetailComposeViewModel instances for Dagger. The four providers are held from
 * construction. Each get call fetches one value from every provider, in the constructor's
 * parameter order: content repository, history, favourites, player manager. It then passes them to
 * newInstance, which calls the constructor. create is the static way to make the factory itself.
 */
package com.jalberen.android.prototype.trackDetails;

import com.jalberen.android.domain.usecases.FavoritesUseCase;
import com.jalberen.android.domain.usecases.HistoryUseCase;
import com.jalberen.android.player.player.JalberenPlayerManager;
import com.jalberen.android.prototype.browse.ContentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates TrackDetailComposeViewModel through its @Inject constructor.
 */
public final class TrackDetailComposeViewModel_Factory implements Factory<TrackDetailComposeViewModel> {
  /**
   * Read on every get and never cached here, so each new view model receives whatever repository
   * the provider yields then.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  private final Provider<FavoritesUseCase> favoritesUseCaseProvider;

  private final Provider<JalberenPlayerManager> playerManagerProvider;

  public TrackDetailComposeViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider, Provider<HistoryUseCase> historyUseCaseProvider, Provider<FavoritesUseCase> favoritesUseCaseProvider, Provider<JalberenPlayerManager> playerManagerProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.historyUseCaseProvider = historyUseCaseProvider;
    this.favoritesUseCaseProvider = favoritesUseCaseProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public TrackDetailComposeViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called in this order. If
    // any of them throws, no view model is built.
    return newInstance(contentRepositoryProvider.get(), historyUseCaseProvider.get(), favoritesUseCaseProvider.get(), playerManagerProvider.get());
  }

  public static TrackDetailComposeViewModel_Factory create(Provider<ContentRepository> contentRepositoryProvider, Provider<HistoryUseCase> historyUseCaseProvider, Provider<FavoritesUseCase> favoritesUseCaseProvider, Provider<JalberenPlayerManager> playerManagerProvider) {
    return new TrackDetailComposeViewModel_Factory(contentRepositoryProvider, historyUseCaseProvider, favoritesUseCaseProvider, playerManagerProvider);
  }

  /**
   * The argument order must match the view model's constructor. Swapping the two use cases would
   * not compile, because their types differ.
   */
  public static TrackDetailComposeViewModel newInstance(ContentRepository contentRepository, HistoryUseCase historyUseCase, FavoritesUseCase favoritesUseCase, JalberenPlayerManager playerManager) {
    return new TrackDetailComposeViewModel(contentRepository, historyUseCase, favoritesUseCase, playerManager);
  }
}
