/*
 * Builds the dependency graph for the auth feature on top of a SharedComponent. The factory pairs
 * a fresh AuthModule with the given shared component, and initialize wires the provider chains
 * once. The component then serves objects either from its own cached providers or by forwarding to
 * the shared component. The web auth helper is built from three shared dependencies and cached per
 * component. The AuthHelper is built by the module from that web-helper provider and also cached,
 * while the view model factory injected into FirebaseAuthRedirectActivity wraps the cached web
 * helper. Forwarded getters reject null results from the shared component.
 */
package com.jalberen.android.auth;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.jalberen.android.authTypeFirebase.AuthHelperFirebase;
import com.jalberen.android.authTypeFirebase.FirebaseAuthRedirectActivity;
import com.jalberen.android.authTypeFirebase.FirebaseAuthRedirectActivity_MembersInjector;
import com.jalberen.android.authTypeFirebase.FirebaseAuthViewModelFactory;
import com.jalberen.android.authTypeFirebase.di.AuthModule;
import com.jalberen.android.authTypeFirebase.di.AuthModule_ProvideAuthHelperFactory;
import com.jalberen.android.authTypeFirebase.di.AuthModule_ProvideAuthHelperWebFactory;
import com.jalberen.android.authTypeFirebase.di.AuthModule_ProvideFirebaseAuthViewModelFactoryFactory;
import com.jalberen.android.player.util.AppForegroundLiveData;
import com.jalberen.android.shared.data.FirebaseAuthDataSource;
import com.jalberen.android.shared.data.UserPreferencesRepository;
import com.jalberen.android.shared.di.SharedComponent;
import com.jalberen.android.shared.helper.ApiService;
import com.jalberen.android.shared.helper.AuthHelper;
import com.jalberen.android.shared.util.CoroutineUtils;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAuthComponent {
  private DaggerAuthComponent() {
  }

  /**
   * Returns a new, stateless Factory on each call; components created through it share nothing
   * with each other.
   */
  public static AuthComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AuthComponent.Factory {
    @Override
    public AuthComponent create(SharedComponent sharedComponent) {
      // Fails fast with a NullPointerException here rather than at the first forwarded call, since
      // every getter and adapter dereferences sharedComponent.
      Preconditions.checkNotNull(sharedComponent);
      // A new AuthModule per component means two create calls yield two separate caches, so each
      // component holds its own auth helper instances.
      return new AuthComponentImpl(new AuthModule(), sharedComponent);
    }
  }

  /**
   * The five provider fields are set by initialize from the constructor and are not reassigned
   * afterwards, so they are null only during construction.
   */
  private static final class AuthComponentImpl implements AuthComponent {
    private final AuthComponentImpl authComponentImpl = this;

    private Provider<CoroutineUtils> provideCoroutineUtilsProvider;

    private Provider<FirebaseAuthDataSource> provideFirebaseAuthDataSourceProvider;

    private Provider<ApiService> provideApiServiceProvider;

    private Provider<AuthHelperFirebase> provideAuthHelperWebProvider;

    private Provider<AuthHelper> provideAuthHelperProvider;

    private final SharedComponent sharedComponent;

    private final AuthModule authModule;

    /**
     * Both fields are stored before initialize runs; authModule is read again later by
     * firebaseAuthViewModelFactory on every injection.
     */
    private AuthComponentImpl(AuthModule authModuleParam,
        SharedComponent sharedComponentParam) {
      this.authModule = authModuleParam;
      this.sharedComponent = sharedComponentParam;
      initialize(authModuleParam, sharedComponentParam);

    }

    /**
     * Builds a new view model factory on each call but passes the cached web helper, so every
     * activity injected by this component shares one AuthHelperFirebase; the first call here
     * creates that helper if nothing has yet.
     */
    private FirebaseAuthViewModelFactory firebaseAuthViewModelFactory() {
      return AuthModule_ProvideFirebaseAuthViewModelFactoryFactory.provideFirebaseAuthViewModelFactory(authModule, provideAuthHelperWebProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuthModule authModuleParam, final SharedComponent sharedComponentParam) {
      // These adapters cache nothing. Each get() asks sharedComponent again, so whether the
      // instance is shared depends only on SharedComponent.
      this.provideCoroutineUtilsProvider = new ProvideCoroutineUtilsProvider(sharedComponentParam);
      this.provideFirebaseAuthDataSourceProvider = new ProvideFirebaseAuthDataSourceProvider(sharedComponentParam);
      this.provideApiServiceProvider = new ProvideApiServiceProvider(sharedComponentParam);
      // Order matters: this line reads the three adapters assigned just above, so moving it
      // earlier would pass null providers. DoubleCheck makes the helper lazy and created at most
      // once per component, even with concurrent get() calls.
      this.provideAuthHelperWebProvider = DoubleCheck.provider(AuthModule_ProvideAuthHelperWebFactory.create(authModuleParam, provideCoroutineUtilsProvider, provideFirebaseAuthDataSourceProvider, provideApiServiceProvider));
      // Must follow the web provider assignment, which it receives; its result is likewise cached,
      // so provideAuthHelper returns the same object on every call.
      this.provideAuthHelperProvider = DoubleCheck.provider(AuthModule_ProvideAuthHelperFactory.create(authModuleParam, provideAuthHelperWebProvider));
    }

    @Override
    public void inject(FirebaseAuthRedirectActivity activity) {
      injectFirebaseAuthRedirectActivity(activity);
    }

    /**
     * Forwarders like this one add no caching; checkNotNullFromComponent throws a
     * NullPointerException if the shared component returns null.
     */
    @Override
    public Context appContext() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.appContext());
    }

    @Override
    public String provideJalberenApiKey() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideJalberenApiKey());
    }

    @Override
    public String provideTitle() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideTitle());
    }

    /**
     * Unlike the neighbouring forwarders, this is served from this component's DoubleCheck cache
     * rather than asking sharedComponent.
     */
    @Override
    public AuthHelper provideAuthHelper() {
      return provideAuthHelperProvider.get();
    }

    @Override
    public AppForegroundLiveData provideAppForegroundLiveData() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideAppForegroundLiveData());
    }

    @Override
    public OkHttpClient provideOkHttpClient() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideOkHttpClient());
    }

    /**
     * Calls the shared component directly rather than through provideApiServiceProvider; both
     * paths end in the same shared call.
     */
    @Override
    public ApiService provideApiService() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideApiService());
    }

    @Override
    public Retrofit provideRetrofit() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideRetrofit());
    }

    @Override
    public FirebaseAuthDataSource provideFirebaseAuthDataSource() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideFirebaseAuthDataSource());
    }

    @Override
    public DataStore<Preferences> provideDataStore() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideDataStore());
    }

    @Override
    public UserPreferencesRepository provideUserPreferencesRepository() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideUserPreferencesRepository());
    }

    @Override
    public Cache provideCache() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideCache());
    }

    @Override
    public Gson gson() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.gson());
    }

    @Override
    public CoroutineUtils provideCoroutineUtils() {
      return Preconditions.checkNotNullFromComponent(sharedComponent.provideCoroutineUtils());
    }

    private FirebaseAuthRedirectActivity injectFirebaseAuthRedirectActivity(
        FirebaseAuthRedirectActivity instance) {
      // Only the view model factory is set here; no other member of the activity is injected by
      // this component.
      FirebaseAuthRedirectActivity_MembersInjector.injectViewModelFactoryAuth(instance, firebaseAuthViewModelFactory());
      return instance;
    }

    /**
     * Each adapter checks for null on every get(), so a null from the shared component surfaces
     * when the web helper is first built, not when the component is created.
     */
    private static final class ProvideCoroutineUtilsProvider implements Provider<CoroutineUtils> {
      private final SharedComponent sharedComponent;

      ProvideCoroutineUtilsProvider(SharedComponent sharedComponent) {
        this.sharedComponent = sharedComponent;
      }

      @Override
      public CoroutineUtils get() {
        return Preconditions.checkNotNullFromComponent(sharedComponent.provideCoroutineUtils());
      }
    }

    private static final class ProvideFirebaseAuthDataSourceProvider implements Provider<FirebaseAuthDataSource> {
      private final SharedComponent sharedComponent;

      ProvideFirebaseAuthDataSourceProvider(SharedComponent sharedComponent) {
        this.sharedComponent = sharedComponent;
      }

      @Override
      public FirebaseAuthDataSource get() {
        return Preconditions.checkNotNullFromComponent(sharedComponent.provideFirebaseAuthDataSource());
      }
    }

    private static final class ProvideApiServiceProvider implements Provider<ApiService> {
      private final SharedComponent sharedComponent;

      ProvideApiServiceProvider(SharedComponent sharedComponent) {
        this.sharedComponent = sharedComponent;
      }

      @Override
      public ApiService get() {
        return Preconditions.checkNotNullFromComponent(sharedComponent.provideApiService());
      }
    }
  }
}
