/*
 * Adapts DataModule.provideUserRepository to Dagger's Factory. get() pulls a UserDataRepository
 * from its provider and returns it through the module, typed as IUserRepository. The module
 * returns the object it receives, so both types name the same repository whenever the provider
 * returns one instance.
 */
package com.jalberen.android.data.di;

import com.jalberen.android.domain.repos.IUserRepository;
import com.jalberen.android.shared.data.UserDataRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides IUserRepository through DataModule.provideUserRepository. Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class DataModule_ProvideUserRepositoryFactory implements Factory<IUserRepository> {
  private final DataModule module;

  private final Provider<UserDataRepository> repositoryProvider;

  public DataModule_ProvideUserRepositoryFactory(DataModule module, Provider<UserDataRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IUserRepository get() {
    // Resolves the concrete repository per call; the factory keeps nothing between calls.
    return provideUserRepository(module, repositoryProvider.get());
  }

  public static DataModule_ProvideUserRepositoryFactory create(DataModule module, Provider<UserDataRepository> repositoryProvider) {
    return new DataModule_ProvideUserRepositoryFactory(module, repositoryProvider);
  }

  /**
   * Static path for callers that already hold the repository; checkNotNullFromProvides throws
   * NullPointerException on a null module result.
   */
  public static IUserRepository provideUserRepository(DataModule instance, UserDataRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(repository));
  }
}
