/*
 * Fills FollowedTracksComposeFragment's viewModelFactory from a Provider of
 * ViewModelProvider.Factory.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets FollowedTracksComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class FollowedTracksComposeFragment_MembersInjector implements MembersInjector<FollowedTracksComposeFragment> {
  /**
   * Not resolved at construction; get() runs inside injectMembers, once for each fragment
   * injected.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FollowedTracksComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point that wraps the given provider in a new injector.
   */
  public static MembersInjector<FollowedTracksComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FollowedTracksComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FollowedTracksComposeFragment instance) {
    // This is the only injected field, so this single call completes injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FollowedTracksComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Overwrites the field, so re-injecting a fragment swaps in whatever factory the provider
    // returns at that time.
    instance.viewModelFactory = viewModelFactory;
  }
}
