/*
 * Copies a ViewModelProvider.Factory into CollectionsBottomSheetFragment's viewModelFactory field,
 * which the fragment's lazy viewModel later passes to ViewModelProvider.
 */
package com.jalberen.android.prototype.tabs;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CollectionsBottomSheetFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class CollectionsBottomSheetFragment_MembersInjector implements MembersInjector<CollectionsBottomSheetFragment> {
  /**
   * The provider is held rather than its value, so each injection asks it again; whether that
   * yields a shared factory depends on its binding.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CollectionsBottomSheetFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CollectionsBottomSheetFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CollectionsBottomSheetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CollectionsBottomSheetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so the write can be done without an injector instance; this is the only place the
   * class touches the fragment.
   */
  public static void injectViewModelFactory(CollectionsBottomSheetFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
