/*
 * Adapts DataModule.provideCollectionsRepository to Dagger's Factory. get() pulls a
 * CollectionsRepository from its provider and passes it through the module. The module returns
 * that same object typed as ICollectionsRepository, so the binding adds no instance of its own.
 * Whether callers share one repository depends only on the provider.
 */
package com.jalberen.android.data.di;

import com.jalberen.android.data.repos.CollectionsRepository;
import com.jalberen.android.domain.repos.ICollectionsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides ICollectionsRepository through DataModule.provideCollectionsRepository. Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class DataModule_ProvideCollectionsRepositoryFactory implements Factory<ICollectionsRepository> {
  private final DataModule module;

  private final Provider<CollectionsRepository> repositoryProvider;

  public DataModule_ProvideCollectionsRepositoryFactory(DataModule module, Provider<CollectionsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ICollectionsRepository get() {
    // The concrete repository is resolved per call; this factory keeps no copy of it.
    return provideCollectionsRepository(module, repositoryProvider.get());
  }

  public static DataModule_ProvideCollectionsRepositoryFactory create(DataModule module, Provider<CollectionsRepository> repositoryProvider) {
    return new DataModule_ProvideCollectionsRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static path that skips the provider; checkNotNullFromProvides throws NullPointerException if
   * the module returns null.
   */
  public static ICollectionsRepository provideCollectionsRepository(DataModule instance, CollectionsRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionsRepository(repository));
  }
}
