/*
 * Fills RemoteTracksComposeFragment's viewModelFactory field for Dagger. create wraps a factory
 * provider in an injector. injectMembers asks that provider for one factory and passes it to the
 * static injectViewModelFactory, which does the assignment and can also be called directly with a
 * factory already in hand.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets RemoteTracksComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class RemoteTracksComposeFragment_MembersInjector implements MembersInjector<RemoteTracksComposeFragment> {
  /**
   * The provider is kept instead of its value, so each injection asks for the factory again;
   * whether that gives the same instance depends on the provider.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RemoteTracksComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RemoteTracksComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RemoteTracksComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RemoteTracksComposeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RemoteTracksComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly from this class, so it cannot be private in the fragment.
    instance.viewModelFactory = viewModelFactory;
  }
}
