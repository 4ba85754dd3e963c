/*
 * Gives CollectionDetailsComposeFragment its viewModelFactory, the sole field it injects, so the
 * fragment can build its view models; an instance is made with create() and applied with
 * injectMembers().
 */
package com.jalberen.android.prototype.collections;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CollectionDetailsComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class CollectionDetailsComposeFragment_MembersInjector implements MembersInjector<CollectionDetailsComposeFragment> {
  /**
   * Stays unresolved until an instance is injected.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CollectionDetailsComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CollectionDetailsComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CollectionDetailsComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CollectionDetailsComposeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the field can be set from a factory obtained without this injector's provider.
   */
  public static void injectViewModelFactory(CollectionDetailsComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
