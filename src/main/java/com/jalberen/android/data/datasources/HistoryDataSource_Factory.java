/*
 * Builds HistoryDataSource for Dagger from a UserProvider and a UserDataSource provider. get()
 * resolves both dependencies and passes them to newInstance, which calls the @Inject constructor,
 * so each call yields a new data source.
 */
package com.jalberen.android.data.datasources;

import com.jalberen.android.domain.UserProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates HistoryDataSource through its @Inject constructor.
 */
public final class HistoryDataSource_Factory implements Factory<HistoryDataSource> {
  private final Provider<UserProvider> userProviderProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public HistoryDataSource_Factory(Provider<UserProvider> userProviderProvider, Provider<UserDataSource> userDataSourceProvider) {
    this.userProviderProvider = userProviderProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public HistoryDataSource get() {
    // Both providers are asked on every call, user provider first, in the constructor's parameter
    // order.
    return newInstance(userProviderProvider.get(), userDataSourceProvider.get());
  }

  public static HistoryDataSource_Factory create(Provider<UserProvider> userProviderProvider, Provider<UserDataSource> userDataSourceProvider) {
    return new HistoryDataSource_Factory(userProviderProvider, userDataSourceProvider);
  }

  /**
   * Static builder for callers that already hold both dependencies; it skips the providers
   * entirely.
   */
  public static HistoryDataSource newInstance(UserProvider userProvider, UserDataSource userDataSource) {
    return new HistoryDataSource(userProvider, userDataSource);
  }
}
