/*
 * get() resolves Context and CoroutineUtils from their providers at call time and hands them to
 * SharedModule.provideDataStore, which opens the preferences DataStore in the app scope. The
 * providers passed in are the ones the component stores, so the Context and CoroutineUtils are the
 * same singletons that other bindings use.
 */
package com.jalberen.android.shared.di;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import com.jalberen.android.shared.util.CoroutineUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides DataStore<Preferences> through SharedModule.provideDataStore (Singleton in the component). Each get() asks the
 * module again; the component decides whether the result is cached.
 */
public final class SharedModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final SharedModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  public SharedModule_ProvideDataStoreFactory(SharedModule module, Provider<Context> contextProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // Calling get() on this factory directly, outside its DoubleCheck wrapper, would open a second
    // DataStore on the same file, which DataStore rejects while the first is active.
    return provideDataStore(module, contextProvider.get(), coroutineUtilsProvider.get());
  }

  public static SharedModule_ProvideDataStoreFactory create(SharedModule module, Provider<Context> contextProvider, Provider<CoroutineUtils> coroutineUtilsProvider) {
    return new SharedModule_ProvideDataStoreFactory(module, contextProvider, coroutineUtilsProvider);
  }

  public static DataStore<Preferences> provideDataStore(SharedModule instance, Context context, CoroutineUtils coroutineUtils) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataStore(context, coroutineUtils));
  }
}
