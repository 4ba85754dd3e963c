package com.jalberen.android.shared.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;

/**
 * Provides Cache through SharedModule.provideCache (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideCacheFactory implements Factory<Cache> {
  private final SharedModule module;

  private final Provider<Context> contextProvider;

  public SharedModule_ProvideCacheFactory(SharedModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, contextProvider.get());
  }

  public static SharedModule_ProvideCacheFactory create(SharedModule module, Provider<Context> contextProvider) {
    return new SharedModule_ProvideCacheFactory(module, contextProvider);
  }

  public static Cache provideCache(SharedModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache(context));
  }
}
