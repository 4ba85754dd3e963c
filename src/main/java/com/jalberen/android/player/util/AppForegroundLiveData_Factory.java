/*
 * Each get() builds a new AppForegroundLiveData, because the constructor takes nothing.
 */
package com.jalberen.android.player.util;

import dagger.internal.Factory;

/**
 * Creates AppForegroundLiveData through its @Inject constructor.
 */
public final class AppForegroundLiveData_Factory implements Factory<AppForegroundLiveData> {
  /**
   * The factory holds no providers, so create() hands out this one shared instance.
   */
  private static final AppForegroundLiveData_Factory INSTANCE = new AppForegroundLiveData_Factory();

  @Override
  public AppForegroundLiveData get() {
    return newInstance();
  }

  public static AppForegroundLiveData_Factory create() {
    return INSTANCE;
  }

  public static AppForegroundLiveData newInstance() {
    return new AppForegroundLiveData();
  }
}
