package com.jalberen.android.shared.di;

import com.jalberen.android.shared.data.FirebaseAuthDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides FirebaseAuthDataSource through SharedModule.provideFirebaseAuthDataSource (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideFirebaseAuthDataSourceFactory implements Factory<FirebaseAuthDataSource> {
  private final SharedModule module;

  public SharedModule_ProvideFirebaseAuthDataSourceFactory(SharedModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuthDataSource get() {
    return provideFirebaseAuthDataSource(module);
  }

  public static SharedModule_ProvideFirebaseAuthDataSourceFactory create(SharedModule module) {
    return new SharedModule_ProvideFirebaseAuthDataSourceFactory(module);
  }

  public static FirebaseAuthDataSource provideFirebaseAuthDataSource(SharedModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuthDataSource());
  }
}
