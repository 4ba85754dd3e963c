package com.jalberen.android.shared.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides String through SharedModule.provideTitle (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideTitleFactory implements Factory<String> {
  private final SharedModule module;

  private final Provider<Context> contextProvider;

  public SharedModule_ProvideTitleFactory(SharedModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideTitle(module, contextProvider.get());
  }

  public static SharedModule_ProvideTitleFactory create(SharedModule module, Provider<Context> contextProvider) {
    return new SharedModule_ProvideTitleFactory(module, contextProvider);
  }

  public static String provideTitle(SharedModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTitle(context));
  }
}
