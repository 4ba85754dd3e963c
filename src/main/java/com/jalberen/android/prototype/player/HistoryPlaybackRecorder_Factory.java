/*
 * Dagger factory for HistoryPlaybackRecorder. It holds providers for the history repository, the
 * event bus and the coroutine utilities. get() draws one value from each provider and passes them
 * to newInstance, which calls the constructor in that order. create wraps given providers in a new
 * factory.
 */
package com.jalberen.android.prototype.player;

import com.jalberen.android.domain.repos.IHistoryRepository;
import com.jalberen.android.shared.util.CoroutineUtils;
import com.jalberen.android.shared.util.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates HistoryPlaybackRecorder through its @Inject constructor.
 */
public final class HistoryPlaybackRecorder_Factory implements Factory<HistoryPlaybackRecorder> {
  private final Provider<IHistoryRepository> historyRepositoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  public HistoryPlaybackRecorder_Factory(Provider<IHistoryRepository> historyRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
  }

  @Override
  public HistoryPlaybackRecorder get() {
    // Each call builds a new recorder with its own mutex, so history writes run one after the
    // other only within a single recorder.
    return newInstance(historyRepositoryProvider.get(), eventBusProvider.get(), coroutineUtilsProvider.get());
  }

  public static HistoryPlaybackRecorder_Factory create(Provider<IHistoryRepository> historyRepositoryProvider, Provider<EventBus> eventBusProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    return new HistoryPlaybackRecorder_Factory(historyRepositoryProvider, eventBusProvider, coroutineUtilsProvider);
  }

  public static HistoryPlaybackRecorder newInstance(IHistoryRepository historyRepository, EventBus eventBus, CoroutineUtils coroutineUtils) {
    return new HistoryPlaybackRecorder(historyRepository, eventBus, coroutineUtils);
  }
}
