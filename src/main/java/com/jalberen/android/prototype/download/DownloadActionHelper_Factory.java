/*
 * Builds DownloadActionHelper instances for Dagger. Each get() pulls a player manager and a
 * content repository from their providers and passes them to newInstance, so every call yields a
 * new helper. The providers decide whether its dependencies are shared. The static create() and
 * newInstance() let a component build the factory, or a helper directly, without going through
 * get().
 */
package com.jalberen.android.prototype.download;

import com.jalberen.android.player.player.JalberenPlayerManager;
import com.jalberen.android.prototype.browse.ContentRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates DownloadActionHelper through its @Inject constructor.
 */
public final class DownloadActionHelper_Factory implements Factory<DownloadActionHelper> {
  private final Provider<JalberenPlayerManager> playerManagerProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public DownloadActionHelper_Factory(Provider<JalberenPlayerManager> playerManagerProvider, Provider<ContentRepository> contentRepositoryProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public DownloadActionHelper get() {
    // Providers are read in constructor-parameter order: the player manager first, then the
    // repository.
    return newInstance(playerManagerProvider.get(), contentRepositoryProvider.get());
  }

  public static DownloadActionHelper_Factory create(Provider<JalberenPlayerManager> playerManagerProvider, Provider<ContentRepository> contentRepositoryProvider) {
    return new DownloadActionHelper_Factory(playerManagerProvider, contentRepositoryProvider);
  }

  public static DownloadActionHelper newInstance(JalberenPlayerManager playerManager, ContentRepository contentRepository) {
    return new DownloadActionHelper(playerManager, contentRepository);
  }
}
