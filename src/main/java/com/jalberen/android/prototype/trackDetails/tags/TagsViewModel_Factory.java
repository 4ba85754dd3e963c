/*
 * Builds TagsViewModel for Dagger from five providers: the content repository, the user
 * repository, the history and favourites use cases, and the player manager. The constructor or
 * create() only keeps the providers. Each get() resolves all five and passes them to
 * newInstance(), which calls the view model's constructor. Nothing is resolved before get(), so a
 * dependency that cannot be built shows up only when a view model is requested.
 */
package com.jalberen.android.prototype.trackDetails.tags;

import com.jalberen.android.domain.repos.IUserRepository;
import com.jalberen.android.domain.usecases.FavoritesUseCase;
import com.jalberen.android.domain.usecases.HistoryUseCase;
import com.jalberen.android.player.player.JalberenPlayerManager;
import com.jalberen.android.prototype.browse.ContentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates TagsViewModel through its @Inject constructor.
 */
public final class TagsViewModel_Factory implements Factory<TagsViewModel> {
  /**
   * Each provider field is final and set once in the constructor, and the factory holds no other
   * state, so one factory can serve any number of get() calls.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  private final Provider<FavoritesUseCase> favoritesUseCaseProvider;

  private final Provider<JalberenPlayerManager> playerManagerProvider;

  public TagsViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider, Provider<IUserRepository> userRepositoryProvider, Provider<HistoryUseCase> historyUseCaseProvider, Provider<FavoritesUseCase> favoritesUseCaseProvider, Provider<JalberenPlayerManager> playerManagerProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.historyUseCaseProvider = historyUseCaseProvider;
    this.favoritesUseCaseProvider = favoritesUseCaseProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public TagsViewModel get() {
    // The providers are resolved in the order of the constructor's parameters. Every call yields a
    // new TagsViewModel, while whether the five dependencies are shared between calls depends on
    // how their providers are scoped.
    return newInstance(contentRepositoryProvider.get(), userRepositoryProvider.get(), historyUseCaseProvider.get(), favoritesUseCaseProvider.get(), playerManagerProvider.get());
  }

  public static TagsViewModel_Factory create(Provider<ContentRepository> contentRepositoryProvider, Provider<IUserRepository> userRepositoryProvider, Provider<HistoryUseCase> historyUseCaseProvider, Provider<FavoritesUseCase> favoritesUseCaseProvider, Provider<JalberenPlayerManager> playerManagerProvider) {
    return new TagsViewModel_Factory(contentRepositoryProvider, userRepositoryProvider, historyUseCaseProvider, favoritesUseCaseProvider, playerManagerProvider);
  }

  /**
   * The argument order matches TagsViewModel's constructor.
   */
  public static TagsViewModel newInstance(ContentRepository contentRepository, IUserRepository userRepository, HistoryUseCase historyUseCase, FavoritesUseCase favoritesUseCase, JalberenPlayerManager playerManager) {
    return new TagsViewModel(contentRepository, userRepository, historyUseCase, favoritesUseCase, playerManager);
  }
}
