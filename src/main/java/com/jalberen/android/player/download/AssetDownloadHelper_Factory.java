/*
 * Supplies AssetDownloadHelper instances from four providers: context, HTTP client, Retrofit and
 * Gson. get resolves all four on each call and hands them to newInstance. The helper's constructor
 * then reads every saved download state from shared preferences at once.
 */
package com.jalberen.android.player.download;

import android.content.Context;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates AssetDownloadHelper through its @Inject constructor.
 */
public final class AssetDownloadHelper_Factory implements Factory<AssetDownloadHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public AssetDownloadHelper_Factory(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AssetDownloadHelper get() {
    // Every call builds a separate helper with its own state map, job map and IO scope. Each one
    // reloads the saved states, so downloads started through one helper are not tracked by
    // another.
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), retrofitProvider.get(), gsonProvider.get());
  }

  public static AssetDownloadHelper_Factory create(Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new AssetDownloadHelper_Factory(contextProvider, okHttpClientProvider, retrofitProvider, gsonProvider);
  }

  /**
   * Arguments follow the constructor's order: context, then the HTTP client that fetches media,
   * then Retrofit for resolving relative media addresses, then Gson for the saved states.
   */
  public static AssetDownloadHelper newInstance(Context context, OkHttpClient okHttpClient, Retrofit retrofit, Gson gson) {
    return new AssetDownloadHelper(context, okHttpClient, retrofit, gson);
  }
}
