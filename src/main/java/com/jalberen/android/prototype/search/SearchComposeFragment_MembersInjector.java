/*
 * Fills the fragment's one injected member, viewModelFactory. create wraps the factory provider,
 * and injectMembers pulls a factory from it and writes it through injectViewModelFactory. That
 * static method can also be called with a ready factory. The fragment's view models can be built
 * from the field only after it has been set this way.
 */
package com.jalberen.android.prototype.search;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SearchComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class SearchComposeFragment_MembersInjector implements MembersInjector<SearchComposeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SearchComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SearchComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchComposeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The field is assigned directly from this class, so in SearchComposeFragment it must stay
   * visible to this package and not be private.
   */
  public static void injectViewModelFactory(SearchComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
