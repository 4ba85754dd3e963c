/*
 * Adapts DataModule.provideHistoryRepository to Dagger's Factory. get() resolves a
 * HistoryDataSource, and the module wraps it in a new HistoryRepository typed as
 * IHistoryRepository. Unlike the pass-through bindings, every get() creates a repository object,
 * even when the data source provider returns the same instance.
 */
package com.jalberen.android.data.di;

import com.jalberen.android.data.datasources.HistoryDataSource;
import com.jalberen.android.domain.repos.IHistoryRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides IHistoryRepository through DataModule.provideHistoryRepository. Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class DataModule_ProvideHistoryRepositoryFactory implements Factory<IHistoryRepository> {
  private final DataModule module;

  private final Provider<HistoryDataSource> dataSourceProvider;

  public DataModule_ProvideHistoryRepositoryFactory(DataModule module, Provider<HistoryDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public IHistoryRepository get() {
    // The data source is resolved at call time, so each new repository gets whatever the provider
    // currently hands out.
    return provideHistoryRepository(module, dataSourceProvider.get());
  }

  public static DataModule_ProvideHistoryRepositoryFactory create(DataModule module, Provider<HistoryDataSource> dataSourceProvider) {
    return new DataModule_ProvideHistoryRepositoryFactory(module, dataSourceProvider);
  }

  /**
   * Static path for callers that already hold a data source; checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static IHistoryRepository provideHistoryRepository(DataModule instance, HistoryDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(dataSource));
  }
}
