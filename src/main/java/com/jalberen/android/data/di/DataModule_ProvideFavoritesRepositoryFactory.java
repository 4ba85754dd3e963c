/*
 * Adapts DataModule.provideFavoritesRepository to Dagger's Factory. get() takes a
 * FavoritesRepository from its provider and returns it through the module, typed as
 * IFavoritesRepository. The module passes the object straight through, so interface and concrete
 * type refer to the same repository whenever the provider returns one instance.
 */
package com.jalberen.android.data.di;

import com.jalberen.android.data.repos.FavoritesRepository;
import com.jalberen.android.domain.repos.IFavoritesRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides IFavoritesRepository through DataModule.provideFavoritesRepository. Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class DataModule_ProvideFavoritesRepositoryFactory implements Factory<IFavoritesRepository> {
  private final DataModule module;

  private final Provider<FavoritesRepository> repositoryProvider;

  public DataModule_ProvideFavoritesRepositoryFactory(DataModule module, Provider<FavoritesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IFavoritesRepository get() {
    // Asks the provider on every call; the factory itself never caches.
    return provideFavoritesRepository(module, repositoryProvider.get());
  }

  public static DataModule_ProvideFavoritesRepositoryFactory create(DataModule module, Provider<FavoritesRepository> repositoryProvider) {
    return new DataModule_ProvideFavoritesRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static entry for callers holding the repository; a null from the module throws
   * NullPointerException via checkNotNullFromProvides.
   */
  public static IFavoritesRepository provideFavoritesRepository(DataModule instance, FavoritesRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavoritesRepository(repository));
  }
}
