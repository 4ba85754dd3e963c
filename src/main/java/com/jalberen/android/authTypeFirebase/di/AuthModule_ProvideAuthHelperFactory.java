/*
 * Adapts AuthModule.provideAuthHelper to Dagger's Factory. get() first pulls an AuthHelperFirebase
 * from its provider, then passes it to the module method and null-checks the result.
 */
package com.jalberen.android.authTypeFirebase.di;

import com.jalberen.android.authTypeFirebase.AuthHelperFirebase;
import com.jalberen.android.shared.helper.AuthHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides AuthHelper through AuthModule.provideAuthHelper (FeatureScope in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class AuthModule_ProvideAuthHelperFactory implements Factory<AuthHelper> {
  private final AuthModule module;

  private final Provider<AuthHelperFirebase> authHelperWebProvider;

  public AuthModule_ProvideAuthHelperFactory(AuthModule module, Provider<AuthHelperFirebase> authHelperWebProvider) {
    this.module = module;
    this.authHelperWebProvider = authHelperWebProvider;
  }

  @Override
  public AuthHelper get() {
    // The helper provider is asked on every get(); when that provider caches, the same helper
    // comes back each time.
    return provideAuthHelper(module, authHelperWebProvider.get());
  }

  public static AuthModule_ProvideAuthHelperFactory create(AuthModule module, Provider<AuthHelperFirebase> authHelperWebProvider) {
    return new AuthModule_ProvideAuthHelperFactory(module, authHelperWebProvider);
  }

  /**
   * Static entry, so the component can call the module without building a factory;
   * checkNotNullFromProvides throws NullPointerException if the module method returns null.
   */
  public static AuthHelper provideAuthHelper(AuthModule instance, AuthHelperFirebase authHelperWeb) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthHelper(authHelperWeb));
  }
}
