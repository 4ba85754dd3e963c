/*
 * Builds AssetOptionsViewModel for Dagger from three providers: the player manager, the history
 * repository and the download action helper. The constructor or create() only stores the
 * providers. get() resolves each one and hands the results to newInstance(), which calls the view
 * model's constructor in the same argument order.
 */
package com.jalberen.android.prototype.trackDetails.options;

import com.jalberen.android.domain.repos.IHistoryRepository;
import com.jalberen.android.player.player.JalberenPlayerManager;
import com.jalberen.android.prototype.download.DownloadActionHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates AssetOptionsViewModel through its @Inject constructor.
 */
public final class AssetOptionsViewModel_Factory implements Factory<AssetOptionsViewModel> {
  private final Provider<JalberenPlayerManager> playerManagerProvider;

  private final Provider<IHistoryRepository> historyRepositoryProvider;

  private final Provider<DownloadActionHelper> downloadActionHelperProvider;

  public AssetOptionsViewModel_Factory(Provider<JalberenPlayerManager> playerManagerProvider, Provider<IHistoryRepository> historyRepositoryProvider, Provider<DownloadActionHelper> downloadActionHelperProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.downloadActionHelperProvider = downloadActionHelperProvider;
  }

  @Override
  public AssetOptionsViewModel get() {
    // The providers are resolved in constructor order on every call, so each get() returns a fresh
    // view model, and none of the three dependencies is requested before the first get().
    return newInstance(playerManagerProvider.get(), historyRepositoryProvider.get(), downloadActionHelperProvider.get());
  }

  public static AssetOptionsViewModel_Factory create(Provider<JalberenPlayerManager> playerManagerProvider, Provider<IHistoryRepository> historyRepositoryProvider, Provider<DownloadActionHelper> downloadActionHelperProvider) {
    return new AssetOptionsViewModel_Factory(playerManagerProvider, historyRepositoryProvider, downloadActionHelperProvider);
  }

  /**
   * The parameter order must match AssetOptionsViewModel's constructor, because get() passes the
   * resolved dependencies straight through in this order.
   */
  public static AssetOptionsViewModel newInstance(JalberenPlayerManager playerManager, IHistoryRepository historyRepository, DownloadActionHelper downloadActionHelper) {
    return new AssetOptionsViewModel(playerManager, historyRepository, downloadActionHelper);
  }
}
