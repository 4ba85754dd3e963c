/*
 * Builds a UserPreferencesRepository for the dependency graph by passing a DataStore of
 * Preferences, a Gson and a Context to SharedModule.provideUserPreferencesRepository. The
 * component creates the factory through create, with one Provider for each dependency and the
 * module instance. get() reads the three providers and calls the static helper, which callers that
 * already hold the instances can also use directly. A null from the module throws inside
 * checkNotNullFromProvides, so it never reaches an injection site.
 */
package com.jalberen.android.shared.di;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import com.google.gson.Gson;
import com.jalberen.android.shared.data.UserPreferencesRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides UserPreferencesRepository through SharedModule.provideUserPreferencesRepository (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideUserPreferencesRepositoryFactory implements Factory<UserPreferencesRepository> {
  private final SharedModule module;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  public SharedModule_ProvideUserPreferencesRepositoryFactory(SharedModule module, Provider<DataStore<Preferences>> dataStoreProvider, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferencesRepository get() {
    // The providers are read in parameter order: data store, then Gson, then context. Any scoping
    // of those values lives in the providers, not here.
    return provideUserPreferencesRepository(module, dataStoreProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static SharedModule_ProvideUserPreferencesRepositoryFactory create(SharedModule module, Provider<DataStore<Preferences>> dataStoreProvider, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    return new SharedModule_ProvideUserPreferencesRepositoryFactory(module, dataStoreProvider, gsonProvider, contextProvider);
  }

  public static UserPreferencesRepository provideUserPreferencesRepository(SharedModule instance, DataStore<Preferences> dataStore, Gson gson, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferencesRepository(dataStore, gson, context));
  }
}
