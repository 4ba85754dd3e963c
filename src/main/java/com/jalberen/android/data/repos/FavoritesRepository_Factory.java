/*
 * Supplies FavoritesRepository instances: create stores a provider of UserProvider and a provider
 * of UserDataSource, and get pulls a fresh value from each on every call. It then passes both to
 * newInstance, which calls the constructor directly for callers that already hold the
 * dependencies.
 */
package com.jalberen.android.data.repos;

import com.jalberen.android.data.datasources.UserDataSource;
import com.jalberen.android.domain.UserProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates FavoritesRepository through its @Inject constructor.
 */
public final class FavoritesRepository_Factory implements Factory<FavoritesRepository> {
  private final Provider<UserProvider> userProviderProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public FavoritesRepository_Factory(Provider<UserProvider> userProviderProvider, Provider<UserDataSource> userDataSourceProvider) {
    this.userProviderProvider = userProviderProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public FavoritesRepository get() {
    // The arguments follow the constructor's order, user provider first and then data source; the
    // two types differ, so a swapped order does not compile.
    return newInstance(userProviderProvider.get(), userDataSourceProvider.get());
  }

  public static FavoritesRepository_Factory create(Provider<UserProvider> userProviderProvider, Provider<UserDataSource> userDataSourceProvider) {
    return new FavoritesRepository_Factory(userProviderProvider, userDataSourceProvider);
  }

  public static FavoritesRepository newInstance(UserProvider userProvider, UserDataSource userDataSource) {
    return new FavoritesRepository(userProvider, userDataSource);
  }
}
