/*
 * get() reads the Cache from cacheProvider and builds an OkHttpClient around it through
 * SharedModule.provideOkHttpClient.
 */
package com.jalberen.android.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient through SharedModule.provideOkHttpClient (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SharedModule module;

  private final Provider<Cache> cacheProvider;

  public SharedModule_ProvideOkHttpClientFactory(SharedModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // With the component's DoubleCheck-wrapped cacheProvider, repeated calls reuse one Cache; a
    // plain provider here would give each client its own Cache over the same http_cache directory.
    return provideOkHttpClient(module, cacheProvider.get());
  }

  public static SharedModule_ProvideOkHttpClientFactory create(SharedModule module, Provider<Cache> cacheProvider) {
    return new SharedModule_ProvideOkHttpClientFactory(module, cacheProvider);
  }

  /**
   * Static entry point that takes the Cache directly and skips the provider.
   */
  public static OkHttpClient provideOkHttpClient(SharedModule instance, Cache cache) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(cache));
  }
}
