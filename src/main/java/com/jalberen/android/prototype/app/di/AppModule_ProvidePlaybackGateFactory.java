/*
 * Exposes AppModule.providePlaybackGate, which takes the concrete PaywallPlaybackGate and returns
 * it under the PlaybackGate type the player layer uses. DaggerAppComponent calls the static
 * providePlaybackGate with a newly built PaywallPlaybackGate when it builds its player manager.
 */
package com.jalberen.android.prototype.app.di;

import com.jalberen.android.player.player.PlaybackGate;
import com.jalberen.android.prototype.purchases.PaywallPlaybackGate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides PlaybackGate through AppModule.providePlaybackGate. Each get() asks the module again; the
 * component decides whether the result is kept.
 */
public final class AppModule_ProvidePlaybackGateFactory implements Factory<PlaybackGate> {
  private final AppModule module;

  private final Provider<PaywallPlaybackGate> gateProvider;

  public AppModule_ProvidePlaybackGateFactory(AppModule module, Provider<PaywallPlaybackGate> gateProvider) {
    this.module = module;
    this.gateProvider = gateProvider;
  }

  @Override
  public PlaybackGate get() {
    // The gate comes from gateProvider, so it is a new object on each call unless that provider is
    // scoped.
    return providePlaybackGate(module, gateProvider.get());
  }

  public static AppModule_ProvidePlaybackGateFactory create(AppModule module, Provider<PaywallPlaybackGate> gateProvider) {
    return new AppModule_ProvidePlaybackGateFactory(module, gateProvider);
  }

  public static PlaybackGate providePlaybackGate(AppModule instance, PaywallPlaybackGate gate) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackGate(gate));
  }
}
