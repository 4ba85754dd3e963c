/*
 * Dagger factory for PermissionsHelper: get() draws an AuthRepository from the stored provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.jalberen.android.prototype.permissions;

import com.jalberen.android.prototype.auth.AuthRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates PermissionsHelper through its @Inject constructor. Bind it as one instance.
 */
public final class PermissionsHelper_Factory implements Factory<PermissionsHelper> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public PermissionsHelper_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PermissionsHelper get() {
    // Each call makes a fresh helper with its own mutex and permission state, so a second instance
    // would not see the first one's refresh.
    return newInstance(authRepositoryProvider.get());
  }

  public static PermissionsHelper_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new PermissionsHelper_Factory(authRepositoryProvider);
  }

  public static PermissionsHelper newInstance(AuthRepository authRepository) {
    return new PermissionsHelper(authRepository);
  }
}
