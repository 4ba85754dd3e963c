/*
 * Builds ActiveDownloadRefreshLiveData instances from a player-manager provider. get asks the
 * provider for a manager on every call and passes it to newInstance, so every call gives a new
 * LiveData with its own handler and observers. That new LiveData reads the stored downloads as it
 * is constructed.
 */
package com.jalberen.android.prototype.queue;

import com.jalberen.android.player.player.JalberenPlayerManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates ActiveDownloadRefreshLiveData through its @Inject constructor.
 */
public final class ActiveDownloadRefreshLiveData_Factory implements Factory<ActiveDownloadRefreshLiveData> {
  private final Provider<JalberenPlayerManager> playerManagerProvider;

  public ActiveDownloadRefreshLiveData_Factory(Provider<JalberenPlayerManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public ActiveDownloadRefreshLiveData get() {
    return newInstance(playerManagerProvider.get());
  }

  /**
   * The factory keeps only the provider, never a built LiveData.
   */
  public static ActiveDownloadRefreshLiveData_Factory create(Provider<JalberenPlayerManager> playerManagerProvider) {
    return new ActiveDownloadRefreshLiveData_Factory(playerManagerProvider);
  }

  public static ActiveDownloadRefreshLiveData newInstance(JalberenPlayerManager playerManager) {
    return new ActiveDownloadRefreshLiveData(playerManager);
  }
}
