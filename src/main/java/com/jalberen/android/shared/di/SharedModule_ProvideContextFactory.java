package com.jalberen.android.shared.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides Context through SharedModule.provideContext (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideContextFactory implements Factory<Context> {
  private final SharedModule module;

  public SharedModule_ProvideContextFactory(SharedModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static SharedModule_ProvideContextFactory create(SharedModule module) {
    return new SharedModule_ProvideContextFactory(module);
  }

  public static Context provideContext(SharedModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
