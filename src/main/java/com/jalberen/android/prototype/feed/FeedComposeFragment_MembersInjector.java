/*
 * Fills the two injected fields of a FeedComposeFragment, the connectivity LiveData and the
 * ViewModel factory, by assigning them directly on the instance, so those fields must be visible
 * within this package. The static inject methods let a component set either field on its own, and
 * create() pairs the injector with its two providers.
 */
package com.jalberen.android.prototype.feed;

import androidx.lifecycle.ViewModelProvider;
import com.jalberen.android.prototype.connection.ConnectivityLiveData;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets FeedComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class FeedComposeFragment_MembersInjector implements MembersInjector<FeedComposeFragment> {
  private final Provider<ConnectivityLiveData> connectivityLDProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FeedComposeFragment_MembersInjector(Provider<ConnectivityLiveData> connectivityLDProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.connectivityLDProvider = connectivityLDProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FeedComposeFragment> create(Provider<ConnectivityLiveData> connectivityLDProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FeedComposeFragment_MembersInjector(connectivityLDProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FeedComposeFragment instance) {
    // Connectivity first, then the factory; whether get() returns a new object or a shared one is
    // up to each provider, since this injector keeps nothing between calls.
    injectConnectivityLD(instance, connectivityLDProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectConnectivityLD(FeedComposeFragment instance, ConnectivityLiveData connectivityLD) {
    instance.connectivityLD = connectivityLD;
  }

  public static void injectViewModelFactory(FeedComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
