/*
 * Copies a ViewModelProvider.Factory into CollectionsComposeFragment's viewModelFactory, the field
 * its lazy viewModel reads when the screen's view is created.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CollectionsComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class CollectionsComposeFragment_MembersInjector implements MembersInjector<CollectionsComposeFragment> {
  /**
   * Kept as a Provider, so the factory is fetched at each injection, not when this injector is
   * built.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CollectionsComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CollectionsComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CollectionsComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CollectionsComposeFragment instance) {
    // One get() per injection; the static setter below does the field write.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CollectionsComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Overwrites any factory already set.
    instance.viewModelFactory = viewModelFactory;
  }
}
