/*
 * Adapts AuthModule.provideFirebaseAuthViewModelFactory to Dagger's Factory. get() takes an
 * AuthHelperFirebase from its provider and has the module wrap it in a new
 * FirebaseAuthViewModelFactory. The binding has no scope, so every get() returns a distinct
 * factory. When the helper provider caches, those factories all share one helper.
 */
package com.jalberen.android.authTypeFirebase.di;

import com.jalberen.android.authTypeFirebase.AuthHelperFirebase;
import com.jalberen.android.authTypeFirebase.FirebaseAuthViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides FirebaseAuthViewModelFactory through AuthModule.provideFirebaseAuthViewModelFactory. Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class AuthModule_ProvideFirebaseAuthViewModelFactoryFactory implements Factory<FirebaseAuthViewModelFactory> {
  private final AuthModule module;

  private final Provider<AuthHelperFirebase> authHelperWebProvider;

  public AuthModule_ProvideFirebaseAuthViewModelFactoryFactory(AuthModule module, Provider<AuthHelperFirebase> authHelperWebProvider) {
    this.module = module;
    this.authHelperWebProvider = authHelperWebProvider;
  }

  @Override
  public FirebaseAuthViewModelFactory get() {
    // The helper is resolved at call time, not when this factory is created, so the component can
    // build factories before the helper exists.
    return provideFirebaseAuthViewModelFactory(module, authHelperWebProvider.get());
  }

  public static AuthModule_ProvideFirebaseAuthViewModelFactoryFactory create(AuthModule module, Provider<AuthHelperFirebase> authHelperWebProvider) {
    return new AuthModule_ProvideFirebaseAuthViewModelFactoryFactory(module, authHelperWebProvider);
  }

  /**
   * Static path for callers that already hold the helper; a null result from the module throws
   * NullPointerException via checkNotNullFromProvides.
   */
  public static FirebaseAuthViewModelFactory provideFirebaseAuthViewModelFactory(AuthModule instance, AuthHelperFirebase authHelperWeb) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuthViewModelFactory(authHelperWeb));
  }
}
