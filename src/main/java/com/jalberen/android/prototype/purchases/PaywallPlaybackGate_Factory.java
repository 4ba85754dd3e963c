/*
 * Builds a PaywallPlaybackGate for the dependency graph from three providers, one for each
 * constructor argument. create wraps the providers in a factory, and each get call pulls a fresh
 * value from every provider and passes them to newInstance. newInstance can also be called
 * directly with ready values. The factory keeps no instance, so every get call builds a new gate.
 */
package com.jalberen.android.prototype.purchases;

import com.jalberen.android.shared.util.CoroutineUtils;
import com.jalberen.android.shared.util.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates PaywallPlaybackGate through its @Inject constructor.
 */
public final class PaywallPlaybackGate_Factory implements Factory<PaywallPlaybackGate> {
  private final Provider<RevenueRepository> revenueRepositoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  public PaywallPlaybackGate_Factory(Provider<RevenueRepository> revenueRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    this.revenueRepositoryProvider = revenueRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
  }

  @Override
  public PaywallPlaybackGate get() {
    // The providers are asked in the constructor's argument order: repository, then event bus,
    // then coroutine utilities.
    return newInstance(revenueRepositoryProvider.get(), eventBusProvider.get(), coroutineUtilsProvider.get());
  }

  public static PaywallPlaybackGate_Factory create(Provider<RevenueRepository> revenueRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    return new PaywallPlaybackGate_Factory(revenueRepositoryProvider, eventBusProvider, coroutineUtilsProvider);
  }

  /**
   * The arguments go straight to the constructor, so the types and their order must match
   * PaywallPlaybackGate's parameters.
   */
  public static PaywallPlaybackGate newInstance(RevenueRepository revenueRepository, EventBus eventBus, CoroutineUtils coroutineUtils) {
    return new PaywallPlaybackGate(revenueRepository, eventBus, coroutineUtils);
  }
}
