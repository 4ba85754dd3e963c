/*
 * Assembles the shared object graph from a SharedModule: the builder insists on the module, the
 * component wires one provider per binding, and each accessor returns that provider's get().
 * Factories receive providers rather than values, so nothing is built at construction, and a
 * binding and its dependencies are made by the first accessor call that reaches them. DoubleCheck
 * then keeps the result, so the Gson or Context one binding receives is the same one other
 * bindings receive.
 */
package com.jalberen.android.shared.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.jalberen.android.player.util.AppForegroundLiveData;
import com.jalberen.android.shared.data.FirebaseAuthDataSource;
import com.jalberen.android.shared.data.UserPreferencesRepository;
import com.jalberen.android.shared.helper.ApiService;
import com.jalberen.android.shared.util.CoroutineUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Has no state of its own; the private constructor leaves builder() as the entry point.
 */
public final class DaggerSharedComponent {
  private DaggerSharedComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SharedModule sharedModule;

    private Builder() {
    }

    public Builder sharedModule(SharedModule sharedModule) {
      // A null module is rejected here with a NullPointerException, before build() is reached.
      this.sharedModule = Preconditions.checkNotNull(sharedModule);
      return this;
    }

    /**
     * SharedModule needs the application context, so it has no default and must be given.
     */
    public SharedComponent build() {
      // Throws IllegalStateException when sharedModule(...) was not called.
      Preconditions.checkBuilderRequirement(sharedModule, SharedModule.class);
      return new SharedComponentImpl(sharedModule);
    }
  }

  private static final class SharedComponentImpl implements SharedComponent {
    private final SharedComponentImpl sharedComponentImpl = this;

    /**
     * Each provider field is assigned once in initialize and then only read by the accessors.
     */
    private Provider<Context> provideContextProvider;

    private Provider<CoroutineUtils> provideCoroutineUtilsProvider;

    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<UserPreferencesRepository> provideUserPreferencesRepositoryProvider;

    private Provider<FirebaseAuthDataSource> provideFirebaseAuthDataSourceProvider;

    private Provider<Cache> provideCacheProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiService> provideApiServiceProvider;

    private Provider<String> provideTitleProvider;

    private Provider<String> provideJalberenApiKeyProvider;

    private Provider<AppForegroundLiveData> appForegroundLiveDataProvider;

    /**
     * initialize runs inside the constructor, so every provider field is set before any accessor
     * can be called.
     */
    private SharedComponentImpl(SharedModule sharedModuleParam) {
      initialize(sharedModuleParam);
    }

    /**
     * Every binding is @Singleton: DoubleCheck builds each at most once per component, on first
     * get(). A provider is wired after the providers it reads.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SharedModule sharedModuleParam) {
      this.provideContextProvider = DoubleCheck.provider(SharedModule_ProvideContextFactory.create(sharedModuleParam));
      this.provideCoroutineUtilsProvider = DoubleCheck.provider(SharedModule_ProvideCoroutineUtilsFactory.create(sharedModuleParam));
      // Reads the Context and CoroutineUtils fields, so both must be assigned above; a still-null
      // field would only show up as a NullPointerException at the first get().
      this.provideDataStoreProvider = DoubleCheck.provider(SharedModule_ProvideDataStoreFactory.create(sharedModuleParam, provideContextProvider, provideCoroutineUtilsProvider));
      this.provideGsonProvider = DoubleCheck.provider(SharedModule_ProvideGsonFactory.create(sharedModuleParam));
      // Gets the same Context and Gson providers as the Retrofit binding, so the repository and
      // Retrofit share one Gson.
      this.provideUserPreferencesRepositoryProvider = DoubleCheck.provider(SharedModule_ProvideUserPreferencesRepositoryFactory.create(sharedModuleParam, provideDataStoreProvider, provideGsonProvider, provideContextProvider));
      this.provideFirebaseAuthDataSourceProvider = DoubleCheck.provider(SharedModule_ProvideFirebaseAuthDataSourceFactory.create(sharedModuleParam));
      // Cache, OkHttpClient and Retrofit are chained: the first Retrofit request builds the cache,
      // then the client around it, then Retrofit.
      this.provideCacheProvider = DoubleCheck.provider(SharedModule_ProvideCacheFactory.create(sharedModuleParam, provideContextProvider));
      this.provideOkHttpClientProvider = DoubleCheck.provider(SharedModule_ProvideOkHttpClientFactory.create(sharedModuleParam, provideCacheProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(SharedModule_ProvideRetrofitFactory.create(sharedModuleParam, provideContextProvider, provideOkHttpClientProvider, provideGsonProvider));
      // Asking for ApiService first therefore builds Retrofit, OkHttpClient and Cache along the
      // way.
      this.provideApiServiceProvider = DoubleCheck.provider(SharedModule_ProvideApiServiceFactory.create(sharedModuleParam, provideRetrofitProvider));
      // The two String bindings are kept in separately named fields; since their types match,
      // exchanging these two factories would still compile but would swap the title and the API
      // key.
      this.provideTitleProvider = DoubleCheck.provider(SharedModule_ProvideTitleFactory.create(sharedModuleParam, provideContextProvider));
      this.provideJalberenApiKeyProvider = DoubleCheck.provider(SharedModule_ProvideJalberenApiKeyFactory.create(sharedModuleParam, provideContextProvider));
      // Built through the nested provider below instead of the module, but still wrapped, so one
      // instance serves this component.
      this.appForegroundLiveDataProvider = DoubleCheck.provider(new AppForegroundLiveDataProvider());
    }

    @Override
    public DataStore<Preferences> provideDataStore() {
      return provideDataStoreProvider.get();
    }

    @Override
    public UserPreferencesRepository provideUserPreferencesRepository() {
      return provideUserPreferencesRepositoryProvider.get();
    }

    @Override
    public FirebaseAuthDataSource provideFirebaseAuthDataSource() {
      return provideFirebaseAuthDataSourceProvider.get();
    }

    @Override
    public Retrofit provideRetrofit() {
      return provideRetrofitProvider.get();
    }

    @Override
    public Gson gson() {
      return provideGsonProvider.get();
    }

    @Override
    public Context appContext() {
      return provideContextProvider.get();
    }

    @Override
    public Cache provideCache() {
      return provideCacheProvider.get();
    }

    @Override
    public OkHttpClient provideOkHttpClient() {
      return provideOkHttpClientProvider.get();
    }

    @Override
    public String provideTitle() {
      return provideTitleProvider.get();
    }

    @Override
    public String provideJalberenApiKey() {
      return provideJalberenApiKeyProvider.get();
    }

    @Override
    public AppForegroundLiveData provideAppForegroundLiveData() {
      return appForegroundLiveDataProvider.get();
    }

    @Override
    public ApiService provideApiService() {
      return provideApiServiceProvider.get();
    }

    @Override
    public CoroutineUtils provideCoroutineUtils() {
      return provideCoroutineUtilsProvider.get();
    }

    /**
     * AppForegroundLiveData has an @Inject constructor without arguments, so it is built directly.
     */
    private static final class AppForegroundLiveDataProvider implements Provider<AppForegroundLiveData> {
      @Override
      public AppForegroundLiveData get() {
        // Returns a new object on each call; the DoubleCheck wrapper from initialize is what keeps
        // a single one.
        return new AppForegroundLiveData();
      }
    }
  }
}
