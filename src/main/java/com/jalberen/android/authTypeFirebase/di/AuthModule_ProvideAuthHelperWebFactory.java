/*
 * Adapts AuthModule.provideAuthHelperWeb to Dagger's Factory. The factory holds the module plus
 * one provider per dependency. get() resolves CoroutineUtils, FirebaseAuthDataSource and
 * ApiService in that order, then calls the module, which builds a new helper and a new permissions
 * use case on each call. Any reuse of the helper has to come from caching around this factory.
 */
package com.jalberen.android.authTypeFirebase.di;

import com.jalberen.android.authTypeFirebase.AuthHelperFirebase;
import com.jalberen.android.shared.data.FirebaseAuthDataSource;
import com.jalberen.android.shared.helper.ApiService;
import com.jalberen.android.shared.util.CoroutineUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides AuthHelperFirebase through AuthModule.provideAuthHelperWeb (FeatureScope in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class AuthModule_ProvideAuthHelperWebFactory implements Factory<AuthHelperFirebase> {
  private final AuthModule module;

  /**
   * Providers rather than instances, so each dependency is resolved only when get() runs, not when
   * the factory is built.
   */
  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  private final Provider<FirebaseAuthDataSource> firebaseAuthDataSourceProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AuthModule_ProvideAuthHelperWebFactory(AuthModule module, Provider<CoroutineUtils> coroutineUtilsProvider, Provider<FirebaseAuthDataSource> firebaseAuthDataSourceProvider, Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
    this.firebaseAuthDataSourceProvider = firebaseAuthDataSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AuthHelperFirebase get() {
    // Arguments must follow the module method's parameter order: coroutine utilities, then the
    // Firebase data source, then the API service.
    return provideAuthHelperWeb(module, coroutineUtilsProvider.get(), firebaseAuthDataSourceProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static creator, so the component can build the factory from its providers without calling the
   * constructor directly.
   */
  public static AuthModule_ProvideAuthHelperWebFactory create(AuthModule module, Provider<CoroutineUtils> coroutineUtilsProvider, Provider<FirebaseAuthDataSource> firebaseAuthDataSourceProvider, Provider<ApiService> apiServiceProvider) {
    return new AuthModule_ProvideAuthHelperWebFactory(module, coroutineUtilsProvider, firebaseAuthDataSourceProvider, apiServiceProvider);
  }

  /**
   * Callable without a factory instance; a null from the module ends in a NullPointerException
   * from checkNotNullFromProvides.
   */
  public static AuthHelperFirebase provideAuthHelperWeb(AuthModule instance, CoroutineUtils coroutineUtils, FirebaseAuthDataSource firebaseAuthDataSource, ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthHelperWeb(coroutineUtils, firebaseAuthDataSource, apiService));
  }
}
