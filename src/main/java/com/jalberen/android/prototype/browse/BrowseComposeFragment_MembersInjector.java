/*
 * Supplies BrowseComposeFragment's only injected field, viewModelFactory; the fragment's lazy view
 * models read it on first access, so injection has to finish before any of them is used.
 */
package com.jalberen.android.prototype.browse;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets BrowseComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class BrowseComposeFragment_MembersInjector implements MembersInjector<BrowseComposeFragment> {
  /**
   * A provider rather than a factory, so the factory is fetched at injection time.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BrowseComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BrowseComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BrowseComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BrowseComposeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, which works because a public lateinit property exposes a public
   * backing field.
   */
  public static void injectViewModelFactory(BrowseComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
