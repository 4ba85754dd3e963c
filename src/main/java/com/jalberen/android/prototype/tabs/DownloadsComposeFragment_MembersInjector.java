/*
 * Writes a ViewModelProvider.Factory into DownloadsComposeFragment's viewModelFactory field when
 * that fragment is injected.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets DownloadsComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class DownloadsComposeFragment_MembersInjector implements MembersInjector<DownloadsComposeFragment> {
  /**
   * The factory is looked up on each injectMembers call, not once at construction.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DownloadsComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DownloadsComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // create and the constructor are equivalent; create returns the instance typed as
    // MembersInjector.
    return new DownloadsComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DownloadsComposeFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DownloadsComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // A plain field write, so a second injection replaces the earlier factory.
    instance.viewModelFactory = viewModelFactory;
  }
}
