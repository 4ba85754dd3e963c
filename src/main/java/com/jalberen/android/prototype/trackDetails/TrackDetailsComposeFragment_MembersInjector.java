/*
 * Fills TrackDetailsComposeFragment's viewModelFactory field. injectMembers takes one factory from
 * the held provider and passes it to the static injectViewModelFactory. That method does the write
 * and can also be called directly with a factory already in hand.
 */
package com.jalberen.android.prototype.trackDetails;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets TrackDetailsComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class TrackDetailsComposeFragment_MembersInjector implements MembersInjector<TrackDetailsComposeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TrackDetailsComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TrackDetailsComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TrackDetailsComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TrackDetailsComposeFragment instance) {
    // A second injectMembers call on the same fragment overwrites the field with whatever the
    // provider returns then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TrackDetailsComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
