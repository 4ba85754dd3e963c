/*
 * Adapts AppModule.provideAppDatabase to Dagger's Factory contract: the instance form draws its
 * Context from contextProvider on each get(), while the static provideAppDatabase lets a component
 * pass a Context it already has, as DaggerAppComponent does for its AppDatabase binding.
 */
package com.jalberen.android.prototype.app.di;

import android.content.Context;
import com.jalberen.android.prototype.room.AppDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides AppDatabase through AppModule.provideAppDatabase. Each get() asks the module again; the
 * component decides whether the result is kept.
 */
public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The Context is resolved before the module runs, so a failing contextProvider stops the build
    // before any database is made.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static AppModule_ProvideAppDatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // database never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(context));
  }
}
