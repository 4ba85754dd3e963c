/*
 * get() takes the Context from the provider and calls SharedModule.provideJalberenApiKey, whose
 * result is the JalberenApiKey string.
 */
package com.jalberen.android.shared.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides String through SharedModule.provideJalberenApiKey (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideJalberenApiKeyFactory implements Factory<String> {
  private final SharedModule module;

  private final Provider<Context> contextProvider;

  public SharedModule_ProvideJalberenApiKeyFactory(SharedModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // provideJalberenApiKey catches lookup failures and returns an empty string, so get() yields a
    // value even when the resource is absent.
    return provideJalberenApiKey(module, contextProvider.get());
  }

  public static SharedModule_ProvideJalberenApiKeyFactory create(SharedModule module, Provider<Context> contextProvider) {
    return new SharedModule_ProvideJalberenApiKeyFactory(module, contextProvider);
  }

  public static String provideJalberenApiKey(SharedModule instance, Context context) {
    // An empty string passes checkNotNullFromProvides; only null is rejected.
    return Preconditions.checkNotNullFromProvides(instance.provideJalberenApiKey(context));
  }
}
