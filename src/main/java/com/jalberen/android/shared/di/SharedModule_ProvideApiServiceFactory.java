/*
 * Connects the component to SharedModule.provideApiService: get() pulls Retrofit from the stored
 * provider and passes it along, so Retrofit is resolved at each get() rather than when the factory
 * is made.
 */
package com.jalberen.android.shared.di;

import com.jalberen.android.shared.helper.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Provides ApiService through SharedModule.provideApiService (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final SharedModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SharedModule_ProvideApiServiceFactory(SharedModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static SharedModule_ProvideApiServiceFactory create(SharedModule module, Provider<Retrofit> retrofitProvider) {
    return new SharedModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so a caller already holding a Retrofit can reach the module method without a provider.
   */
  public static ApiService provideApiService(SharedModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the @Provides method returns
    // null, since the binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
