/*
 * Builds AuthRepository from eight providers. The constructor only stores them; each get()
 * resolves all eight at that moment and passes the results, in constructor order, to newInstance.
 * The static create() is how the component wiring obtains this factory, while newInstance serves
 * callers that already hold the dependencies. Nothing here caches, so every get() yields a
 * separate repository.
 */
package com.jalberen.android.prototype.auth;

import android.content.Context;
import com.jalberen.android.domain.UserProvider;
import com.jalberen.android.prototype.purchases.RevenueRepository;
import com.jalberen.android.shared.data.FirebaseAuthDataSource;
import com.jalberen.android.shared.data.UserDataRepository;
import com.jalberen.android.shared.data.UserPreferencesRepository;
import com.jalberen.android.shared.helper.AuthHelper;
import com.jalberen.android.shared.util.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates AuthRepository through its @Inject constructor. Bind it as one instance: its constructor starts an app-lifetime collector of the auth user.
 */
public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<Context> appContextProvider;

  private final Provider<AuthHelper> helperProvider;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  private final Provider<UserDataRepository> userDataRepoProvider;

  private final Provider<RevenueRepository> revenueRepositoryProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<FirebaseAuthDataSource> firebaseAuthDataSourceProvider;

  private final Provider<UserProvider> userProviderProvider;

  /**
   * Storing the providers without calling them defers every dependency to the first get(), so
   * building the factory constructs none of them.
   */
  public AuthRepository_Factory(Provider<Context> appContextProvider, Provider<AuthHelper> helperProvider, Provider<CoroutineUtils> coroutineUtilsProvider, Provider<UserDataRepository> userDataRepoProvider, Provider<RevenueRepository> revenueRepositoryProvider, Provider<UserPreferencesRepository> userPreferencesRepositoryProvider, Provider<FirebaseAuthDataSource> firebaseAuthDataSourceProvider, Provider<UserProvider> userProviderProvider) {
    this.appContextProvider = appContextProvider;
    this.helperProvider = helperProvider;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
    this.userDataRepoProvider = userDataRepoProvider;
    this.revenueRepositoryProvider = revenueRepositoryProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.firebaseAuthDataSourceProvider = firebaseAuthDataSourceProvider;
    this.userProviderProvider = userProviderProvider;
  }

  @Override
  public AuthRepository get() {
    // Arguments are evaluated left to right, so the context provider is resolved first and the
    // user provider last. If one of them throws, the earlier results are dropped and no repository
    // is made.
    return newInstance(appContextProvider.get(), helperProvider.get(), coroutineUtilsProvider.get(), userDataRepoProvider.get(), revenueRepositoryProvider.get(), userPreferencesRepositoryProvider.get(), firebaseAuthDataSourceProvider.get(), userProviderProvider.get());
  }

  /**
   * Only wraps the constructor. The eight providers must be passed in the same order as the
   * fields; since their types differ, a swap fails to compile.
   */
  public static AuthRepository_Factory create(Provider<Context> appContextProvider, Provider<AuthHelper> helperProvider, Provider<CoroutineUtils> coroutineUtilsProvider, Provider<UserDataRepository> userDataRepoProvider, Provider<RevenueRepository> revenueRepositoryProvider, Provider<UserPreferencesRepository> userPreferencesRepositoryProvider, Provider<FirebaseAuthDataSource> firebaseAuthDataSourceProvider, Provider<UserProvider> userProviderProvider) {
    return new AuthRepository_Factory(appContextProvider, helperProvider, coroutineUtilsProvider, userDataRepoProvider, revenueRepositoryProvider, userPreferencesRepositoryProvider, firebaseAuthDataSourceProvider, userProviderProvider);
  }

  /**
   * Takes already resolved values and calls the constructor directly, so it bypasses the providers
   * but still runs whatever that constructor starts, on every call.
   */
  public static AuthRepository newInstance(Context appContext, AuthHelper helper, CoroutineUtils coroutineUtils, UserDataRepository userDataRepo, RevenueRepository revenueRepository, UserPreferencesRepository userPreferencesRepository, FirebaseAuthDataSource firebaseAuthDataSource, UserProvider userProvider) {
    return new AuthRepository(appContext, helper, coroutineUtils, userDataRepo, revenueRepository, userPreferencesRepository, firebaseAuthDataSource, userProvider);
  }
}
