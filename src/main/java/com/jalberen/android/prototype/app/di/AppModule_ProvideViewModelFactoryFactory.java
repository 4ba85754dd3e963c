/*
 * Turns the app's own ViewModelFactory into the ViewModelProvider.Factory type that the AndroidX
 * lifecycle API takes, through AppModule.provideViewModelFactory. DaggerAppComponent calls the
 * static method each time it needs a factory, passing a newly built ViewModelFactory on every
 * call.
 */
package com.jalberen.android.prototype.app.di;

import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides ViewModelProvider.Factory through AppModule.provideViewModelFactory. Each get() asks the module again; the
 * component decides whether the result is kept.
 */
public final class AppModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final AppModule module;

  private final Provider<ViewModelFactory> factoryProvider;

  public AppModule_ProvideViewModelFactoryFactory(AppModule module, Provider<ViewModelFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The ViewModelFactory comes from factoryProvider and is passed on unchanged to the module.
    return provideViewModelFactory(module, factoryProvider.get());
  }

  public static AppModule_ProvideViewModelFactoryFactory create(AppModule module, Provider<ViewModelFactory> factoryProvider) {
    return new AppModule_ProvideViewModelFactoryFactory(module, factoryProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(AppModule instance, ViewModelFactory factory) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelFactory(factory));
  }
}
