/*
 * Fills the viewModelFactoryAuth field of a FirebaseAuthRedirectActivity. The instance injector
 * keeps a provider and asks it for a factory on every injectMembers call. The static
 * injectViewModelFactoryAuth only writes the field, so callers that already hold a factory can use
 * it without the provider. Each injected activity gets whatever the provider returns at that
 * moment, whether that is a shared instance or a new one.
 */
package com.jalberen.android.authTypeFirebase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FirebaseAuthRedirectActivity's injected field from the given provider.
 */
public final class FirebaseAuthRedirectActivity_MembersInjector implements MembersInjector<FirebaseAuthRedirectActivity> {
  private final Provider<FirebaseAuthViewModelFactory> viewModelFactoryAuthProvider;

  public FirebaseAuthRedirectActivity_MembersInjector(
      Provider<FirebaseAuthViewModelFactory> viewModelFactoryAuthProvider) {
    this.viewModelFactoryAuthProvider = viewModelFactoryAuthProvider;
  }

  public static MembersInjector<FirebaseAuthRedirectActivity> create(
      Provider<FirebaseAuthViewModelFactory> viewModelFactoryAuthProvider) {
    return new FirebaseAuthRedirectActivity_MembersInjector(viewModelFactoryAuthProvider);
  }

  @Override
  public void injectMembers(FirebaseAuthRedirectActivity instance) {
    injectViewModelFactoryAuth(instance, viewModelFactoryAuthProvider.get());
  }

  public static void injectViewModelFactoryAuth(FirebaseAuthRedirectActivity instance,
      FirebaseAuthViewModelFactory viewModelFactoryAuth) {
    instance.viewModelFactoryAuth = viewModelFactoryAuth;
  }
}
