/*
 * get() gathers Context, OkHttpClient and Gson from their providers and hands them to
 * SharedModule.provideRetrofit, which reads the base URL from the backend_url string resource.
 * Because the client and Gson come from the component's providers, Retrofit shares the cached HTTP
 * client and the Gson used by the preferences repository.
 */
package com.jalberen.android.shared.di;

import android.content.Context;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides Retrofit through SharedModule.provideRetrofit (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final SharedModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public SharedModule_ProvideRetrofitFactory(SharedModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so a first call may build the Context, then Cache
    // and OkHttpClient, then Gson, before Retrofit itself.
    return provideRetrofit(module, contextProvider.get(), okHttpClientProvider.get(), gsonProvider.get());
  }

  public static SharedModule_ProvideRetrofitFactory create(SharedModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new SharedModule_ProvideRetrofitFactory(module, contextProvider, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(SharedModule instance, Context context, OkHttpClient okHttpClient, Gson gson) {
    // A null Retrofit from the module fails here rather than later in provideApiService.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(context, okHttpClient, gson));
  }
}
