/*
 * Adapts DataModule.provideUserDataSource to Dagger's Factory. get() resolves a UserProvider, and
 * the module builds a new UserDataSource over it. Without caching around this factory, each
 * consumer such as HistoryDataSource receives its own UserDataSource instance.
 */
package com.jalberen.android.data.di;

import com.jalberen.android.data.datasources.UserDataSource;
import com.jalberen.android.domain.UserProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides UserDataSource through DataModule.provideUserDataSource. Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class DataModule_ProvideUserDataSourceFactory implements Factory<UserDataSource> {
  private final DataModule module;

  private final Provider<UserProvider> userProviderProvider;

  public DataModule_ProvideUserDataSourceFactory(DataModule module, Provider<UserProvider> userProviderProvider) {
    this.module = module;
    this.userProviderProvider = userProviderProvider;
  }

  @Override
  public UserDataSource get() {
    // The user provider is asked on every call, so no UserProvider is held between calls.
    return provideUserDataSource(module, userProviderProvider.get());
  }

  public static DataModule_ProvideUserDataSourceFactory create(DataModule module, Provider<UserProvider> userProviderProvider) {
    return new DataModule_ProvideUserDataSourceFactory(module, userProviderProvider);
  }

  /**
   * Static entry that skips the provider; a null from the module ends in NullPointerException from
   * checkNotNullFromProvides.
   */
  public static UserDataSource provideUserDataSource(DataModule instance, UserProvider userProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataSource(userProvider));
  }
}
