/*
 * Fills SubtabsFragment's two injected fields: the view-model factory and the connectivity
 * LiveData. injectMembers fetches one value from each provider, the factory first, and passes each
 * value to its own static setter. Each setter can also be called alone to set just its field.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import com.jalberen.android.prototype.connection.ConnectivityLiveData;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SubtabsFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class SubtabsFragment_MembersInjector implements MembersInjector<SubtabsFragment> {
  /**
   * Source of the value written into viewModelFactory, read again on every injectMembers call.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Source of the value written into connectivityLD, also read again on each injection.
   */
  private final Provider<ConnectivityLiveData> connectivityLDProvider;

  public SubtabsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConnectivityLiveData> connectivityLDProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.connectivityLDProvider = connectivityLDProvider;
  }

  public static MembersInjector<SubtabsFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConnectivityLiveData> connectivityLDProvider) {
    return new SubtabsFragment_MembersInjector(viewModelFactoryProvider, connectivityLDProvider);
  }

  @Override
  public void injectMembers(SubtabsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs only after the factory has been assigned. If the connectivity provider throws here,
    // viewModelFactory stays set and connectivityLD keeps its earlier value.
    injectConnectivityLD(instance, connectivityLDProvider.get());
  }

  public static void injectViewModelFactory(SubtabsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConnectivityLD(SubtabsFragment instance, ConnectivityLiveData connectivityLD) {
    instance.connectivityLD = connectivityLD;
  }
}
