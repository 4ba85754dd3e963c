/*
 * Supplies HistoryUseCase instances: create stores a provider of the history repository and one of
 * CoroutineUtils, and get resolves both on each call before newInstance calls the constructor.
 */
package com.jalberen.android.domain.usecases;

import com.jalberen.android.domain.repos.IHistoryRepository;
import com.jalberen.android.shared.util.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates HistoryUseCase through its @Inject constructor.
 */
public final class HistoryUseCase_Factory implements Factory<HistoryUseCase> {
  private final Provider<IHistoryRepository> repositoryProvider;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  public HistoryUseCase_Factory(Provider<IHistoryRepository> repositoryProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
  }

  @Override
  public HistoryUseCase get() {
    // Every new HistoryUseCase starts its own eager collection of the history items in the app
    // scope, so repeated calls add upstream listeners instead of reusing one.
    return newInstance(repositoryProvider.get(), coroutineUtilsProvider.get());
  }

  public static HistoryUseCase_Factory create(Provider<IHistoryRepository> repositoryProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    return new HistoryUseCase_Factory(repositoryProvider, coroutineUtilsProvider);
  }

  public static HistoryUseCase newInstance(IHistoryRepository repository, CoroutineUtils coroutineUtils) {
    return new HistoryUseCase(repository, coroutineUtils);
  }
}
