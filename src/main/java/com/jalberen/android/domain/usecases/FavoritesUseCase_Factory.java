/*
 * Supplies FavoritesUseCase instances from a provider of the favourites repository and one of
 * CoroutineUtils. get resolves both on every call and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.jalberen.android.domain.usecases;

import com.jalberen.android.domain.repos.IFavoritesRepository;
import com.jalberen.android.shared.util.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates FavoritesUseCase through its @Inject constructor.
 */
public final class FavoritesUseCase_Factory implements Factory<FavoritesUseCase> {
  private final Provider<IFavoritesRepository> repositoryProvider;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  public FavoritesUseCase_Factory(Provider<IFavoritesRepository> repositoryProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
  }

  @Override
  public FavoritesUseCase get() {
    // The FavoritesUseCase constructor starts sharing the favourites flow eagerly in the app
    // scope, so every call here starts another upstream listener that lives as long as that scope.
    return newInstance(repositoryProvider.get(), coroutineUtilsProvider.get());
  }

  public static FavoritesUseCase_Factory create(Provider<IFavoritesRepository> repositoryProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    return new FavoritesUseCase_Factory(repositoryProvider, coroutineUtilsProvider);
  }

  public static FavoritesUseCase newInstance(IFavoritesRepository repository, CoroutineUtils coroutineUtils) {
    return new FavoritesUseCase(repository, coroutineUtils);
  }
}
