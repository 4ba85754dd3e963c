/*
 * Builds TrackViewModel instances for Dagger. The constructor and create() are two equal ways to
 * build the factory, and both only store the two providers. Each get() asks both providers for an
 * instance and passes them to newInstance(), which calls the view model's constructor.
 * newInstance() can also be called directly with dependencies already in hand, skipping the
 * providers.
 */
package com.jalberen.android.prototype.trackDetails;

import com.jalberen.android.domain.usecases.FavoritesUseCase;
import com.jalberen.android.prototype.purchases.RevenueRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates TrackViewModel through its @Inject constructor.
 */
public final class TrackViewModel_Factory implements Factory<TrackViewModel> {
  private final Provider<FavoritesUseCase> favoritesUseCaseProvider;

  private final Provider<RevenueRepository> revenueRepositoryProvider;

  public TrackViewModel_Factory(Provider<FavoritesUseCase> favoritesUseCaseProvider, Provider<RevenueRepository> revenueRepositoryProvider) {
    this.favoritesUseCaseProvider = favoritesUseCaseProvider;
    this.revenueRepositoryProvider = revenueRepositoryProvider;
  }

  @Override
  public TrackViewModel get() {
    // The providers are read on every call rather than at construction, so each get() returns a
    // new TrackViewModel; whether the two dependencies are shared between calls depends on how
    // their providers are scoped.
    return newInstance(favoritesUseCaseProvider.get(), revenueRepositoryProvider.get());
  }

  public static TrackViewModel_Factory create(Provider<FavoritesUseCase> favoritesUseCaseProvider, Provider<RevenueRepository> revenueRepositoryProvider) {
    return new TrackViewModel_Factory(favoritesUseCaseProvider, revenueRepositoryProvider);
  }

  public static TrackViewModel newInstance(FavoritesUseCase favoritesUseCase, RevenueRepository revenueRepository) {
    return new TrackViewModel(favoritesUseCase, revenueRepository);
  }
}
