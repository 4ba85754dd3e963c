/*
 * Sets HistoryComposeFragment's viewModelFactory to a ViewModelProvider.Factory taken from the
 * provider passed in.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets HistoryComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class HistoryComposeFragment_MembersInjector implements MembersInjector<HistoryComposeFragment> {
  /**
   * The provider, not its result, is kept; every injectMembers call asks it again for a factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HistoryComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HistoryComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HistoryComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HistoryComposeFragment instance) {
    // Reads the provider and passes the result to the static setter.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable without an injector: any caller that already holds a factory can set the field
   * directly.
   */
  public static void injectViewModelFactory(HistoryComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
