/*
 * Builds AssetPlayerViewModel instances for Dagger. get draws a player manager from the provider
 * on each call and passes it to newInstance, the only place that calls the constructor. Each view
 * model therefore wraps whatever manager the provider returns at that moment.
 */
package com.jalberen.android.prototype.trackDetails;

import com.jalberen.android.player.player.JalberenPlayerManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates AssetPlayerViewModel through its @Inject constructor.
 */
public final class AssetPlayerViewModel_Factory implements Factory<AssetPlayerViewModel> {
  private final Provider<JalberenPlayerManager> playerManagerProvider;

  public AssetPlayerViewModel_Factory(Provider<JalberenPlayerManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public AssetPlayerViewModel get() {
    return newInstance(playerManagerProvider.get());
  }

  public static AssetPlayerViewModel_Factory create(Provider<JalberenPlayerManager> playerManagerProvider) {
    return new AssetPlayerViewModel_Factory(playerManagerProvider);
  }

  /**
   * Can be used without a provider when a manager is already at hand.
   */
  public static AssetPlayerViewModel newInstance(JalberenPlayerManager playerManager) {
    return new AssetPlayerViewModel(playerManager);
  }
}
