/*
 * Builds CollectionsRepository instances: create wraps a provider of UserProvider in this factory,
 * get asks that provider for a UserProvider and passes it to newInstance, and newInstance calls
 * the constructor directly for callers that already hold one.
 */
package com.jalberen.android.data.repos;

import com.jalberen.android.domain.UserProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates CollectionsRepository through its @Inject constructor.
 */
public final class CollectionsRepository_Factory implements Factory<CollectionsRepository> {
  private final Provider<UserProvider> userProviderProvider;

  public CollectionsRepository_Factory(Provider<UserProvider> userProviderProvider) {
    this.userProviderProvider = userProviderProvider;
  }

  @Override
  public CollectionsRepository get() {
    // Each call asks the provider again and returns a new repository, so any sharing depends on
    // how this binding is scoped.
    return newInstance(userProviderProvider.get());
  }

  public static CollectionsRepository_Factory create(Provider<UserProvider> userProviderProvider) {
    return new CollectionsRepository_Factory(userProviderProvider);
  }

  public static CollectionsRepository newInstance(UserProvider userProvider) {
    return new CollectionsRepository(userProvider);
  }
}
