/*
 * Fills the one injected field of SettingsFragment, the view-model factory. The constructor or
 * create keeps the provider, and injectMembers takes a value from it and passes it to the static
 * injectViewModelFactory, which assigns the field directly. That static setter can also be called
 * on its own with a factory that is already built.
 */
package com.jalberen.android.prototype.settings;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SettingsFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Needs the fragment's field to be visible from this package, because it is assigned without a
   * setter.
   */
  public static void injectViewModelFactory(SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
