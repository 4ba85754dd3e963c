/*
 * Injects a ViewModelProvider.Factory into QueueComposeFragment's viewModelFactory field.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets QueueComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class QueueComposeFragment_MembersInjector implements MembersInjector<QueueComposeFragment> {
  /**
   * Resolved lazily: get() runs at each injection rather than when this injector is made.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public QueueComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<QueueComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // Same as calling the constructor; the result is typed as MembersInjector.
    return new QueueComposeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(QueueComposeFragment instance) {
    // There is a single dependency, so one get() and one field write finish injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(QueueComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // Assigns directly; a later call replaces the factory set before.
    instance.viewModelFactory = viewModelFactory;
  }
}
