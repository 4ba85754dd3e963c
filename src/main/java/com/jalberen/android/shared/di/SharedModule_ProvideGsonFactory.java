package com.jalberen.android.shared.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides Gson through SharedModule.provideGson (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideGsonFactory implements Factory<Gson> {
  private final SharedModule module;

  public SharedModule_ProvideGsonFactory(SharedModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static SharedModule_ProvideGsonFactory create(SharedModule module) {
    return new SharedModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(SharedModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
