package com.jalberen.android.domain;

import dagger.internal.Factory;

/**
 * Creates UserProvider through its @Inject constructor. Bind it as one instance: all users of it must share it.
 */
public final class UserProvider_Factory implements Factory<UserProvider> {
  public UserProvider_Factory() {
  }

  @Override
  public UserProvider get() {
    return newInstance();
  }

  public static UserProvider_Factory create() {
    return new UserProvider_Factory();
  }

  public static UserProvider newInstance() {
    return new UserProvider();
  }
}
