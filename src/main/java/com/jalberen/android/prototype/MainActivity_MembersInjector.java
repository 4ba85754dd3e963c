/*
 * Fills the injected fields of a MainActivity from five providers: the base-activity field through
 * BaseActivity_MembersInjector, then four fields declared on MainActivity itself. Providers are
 * stored at construction and asked for values only when injectMembers runs, so each injection gets
 * whatever its provider returns at that moment.
 */
package com.jalberen.android.prototype;

import com.jalberen.android.domain.UserProvider;
import com.jalberen.android.prototype.onboarding.OnboardingCoordinator;
import com.jalberen.android.shared.BaseActivity_MembersInjector;
import com.jalberen.android.shared.data.UserPreferencesRepository;
import com.jalberen.android.shared.helper.AuthHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<OnboardingCoordinator> coordinatorProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<AuthHelper> authHelperProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<OnboardingCoordinator> coordinatorProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<UserProvider> userProvider,
      Provider<AuthHelper> authHelperProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.coordinatorProvider = coordinatorProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.userProvider = userProvider;
    this.authHelperProvider = authHelperProvider;
  }

  /**
   * Equivalent to calling the constructor; no provider is checked for null here, so a null
   * provider fails only when injectMembers calls get() on it.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<OnboardingCoordinator> coordinatorProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<UserProvider> userProvider,
      Provider<AuthHelper> authHelperProvider) {
    return new MainActivity_MembersInjector(dispatchingAndroidInjectorProvider, coordinatorProvider, userPreferencesRepositoryProvider, userProvider, authHelperProvider);
  }

  /**
   * The superclass field is set first, then the activity's own fields in this fixed order; a
   * provider that throws stops injection and leaves the later fields unset.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
    injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectAuthHelper(instance, authHelperProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity must keep these fields non-private and visible to
   * this package; a null argument is stored as is.
   */
  public static void injectCoordinator(MainActivity instance,
      OnboardingCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  public static void injectUserPreferencesRepository(MainActivity instance,
      UserPreferencesRepository userPreferencesRepository) {
    instance.userPreferencesRepository = userPreferencesRepository;
  }

  /**
   * Static setters like this one let other code set a single field without building the whole
   * injector.
   */
  public static void injectUserProvider(MainActivity instance, UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  public static void injectAuthHelper(MainActivity instance, AuthHelper authHelper) {
    instance.authHelper = authHelper;
  }
}
