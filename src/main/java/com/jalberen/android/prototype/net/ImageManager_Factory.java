/*
 * Builds ImageManager instances for Dagger for any item type T. Generic types are erased at
 * runtime, so one factory shape serves every T. Each get() reads the Context provider and
 * constructs a new manager.
 */
package com.jalberen.android.prototype.net;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates ImageManager through its @Inject constructor, for any item type.
 */
public final class ImageManager_Factory<T> implements Factory<ImageManager<T>> {
  private final Provider<Context> contextProvider;

  public ImageManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageManager<T> get() {
    return newInstance(contextProvider.get());
  }

  public static <T> ImageManager_Factory<T> create(Provider<Context> contextProvider) {
    return new ImageManager_Factory<T>(contextProvider);
  }

  public static <T> ImageManager<T> newInstance(Context context) {
    return new ImageManager<T>(context);
  }
}
