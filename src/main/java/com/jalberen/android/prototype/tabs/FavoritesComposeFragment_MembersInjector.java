/*
 * Supplies FavoritesComposeFragment with the ViewModelProvider.Factory stored in its
 * viewModelFactory field.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets FavoritesComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class FavoritesComposeFragment_MembersInjector implements MembersInjector<FavoritesComposeFragment> {
  /**
   * Only a Provider is stored; the factory itself is obtained at each injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FavoritesComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FavoritesComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FavoritesComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FavoritesComposeFragment instance) {
    // Fetches the factory and hands the write to injectViewModelFactory, which can also be called
    // on its own with a factory in hand.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FavoritesComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Direct field assignment; nothing else on the fragment is touched.
    instance.viewModelFactory = viewModelFactory;
  }
}
