/*
 * Fills the three injected fields of TabActivity. The constructor or create keeps one provider per
 * field, and injectMembers takes a value from each provider and writes it through a static setter.
 * The field declared on BaseActivity goes through BaseActivity_MembersInjector, while the
 * view-model factory and the event bus use this class's own setters, which assign the fields
 * directly.
 */
package com.jalberen.android.prototype.tabActivity;

import androidx.lifecycle.ViewModelProvider;
import com.jalberen.android.shared.BaseActivity_MembersInjector;
import com.jalberen.android.shared.util.EventBus;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Sets TabActivity's injected fields from the given providers, BaseActivity's field first. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class TabActivity_MembersInjector implements MembersInjector<TabActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<EventBus> eventBusProvider;

  public TabActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EventBus> eventBusProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<TabActivity> create(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EventBus> eventBusProvider) {
    return new TabActivity_MembersInjector(dispatchingAndroidInjectorProvider, viewModelFactoryProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(TabActivity instance) {
    // The superclass field is set first. Once this method returns, all three fields are set, as
    // TabActivity's lateinit fields and lazy view models require before use.
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Static, so one field can be set from a value that is already built without going through the
   * providers.
   */
  public static void injectViewModelFactory(TabActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventBus(TabActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
