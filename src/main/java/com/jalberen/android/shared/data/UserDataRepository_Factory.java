package com.jalberen.android.shared.data;

import dagger.internal.Factory;

/**
 * Creates UserDataRepository through its @Inject constructor. Bind it as one instance: AuthRepository sets the user id on it.
 */
public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  public UserDataRepository_Factory() {
  }

  @Override
  public UserDataRepository get() {
    return newInstance();
  }

  public static UserDataRepository_Factory create() {
    return new UserDataRepository_Factory();
  }

  public static UserDataRepository newInstance() {
    return new UserDataRepository();
  }
}
