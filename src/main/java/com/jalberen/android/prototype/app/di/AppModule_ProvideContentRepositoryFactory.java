/*
 * Wraps AppModule.provideContentRepository so that its six inputs come from providers rather than
 * from concrete values. The get() method pulls one value from each provider and hands them, with
 * the module, to the static provideContentRepository. DaggerAppComponent calls that static method
 * directly with values it has already resolved. Whether those inputs are shared between builds
 * depends on how the given providers are scoped, not on this class.
 */
package com.jalberen.android.prototype.app.di;

import android.content.Context;
import com.google.gson.Gson;
import com.jalberen.android.prototype.browse.ContentRepository;
import com.jalberen.android.prototype.net.JalberenDao;
import com.jalberen.android.prototype.permissions.PermissionsHelper;
import com.jalberen.android.prototype.room.AppDatabase;
import com.jalberen.android.shared.util.CoroutineUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides ContentRepository through AppModule.provideContentRepository. Each get() asks the module again; the
 * component decides whether the result is kept.
 */
public final class AppModule_ProvideContentRepositoryFactory implements Factory<ContentRepository> {
  private final AppModule module;

  private final Provider<CoroutineUtils> coroutineUtilsProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<JalberenDao> jalberenDaoProvider;

  private final Provider<PermissionsHelper> permissionsHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is resolved until get() runs.
   */
  public AppModule_ProvideContentRepositoryFactory(AppModule module, Provider<CoroutineUtils> coroutineUtilsProvider, Provider<AppDatabase> databaseProvider, Provider<JalberenDao> jalberenDaoProvider, Provider<PermissionsHelper> permissionsHelperProvider, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.coroutineUtilsProvider = coroutineUtilsProvider;
    this.databaseProvider = databaseProvider;
    this.jalberenDaoProvider = jalberenDaoProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentRepository get() {
    // The argument expressions are evaluated left to right, so each provider's get() runs in
    // parameter order before the module call. A provider that throws stops the build before the
    // module is reached.
    return provideContentRepository(module, coroutineUtilsProvider.get(), databaseProvider.get(), jalberenDaoProvider.get(), permissionsHelperProvider.get(), gsonProvider.get(), contextProvider.get());
  }

  public static AppModule_ProvideContentRepositoryFactory create(AppModule module, Provider<CoroutineUtils> coroutineUtilsProvider, Provider<AppDatabase> databaseProvider, Provider<JalberenDao> jalberenDaoProvider, Provider<PermissionsHelper> permissionsHelperProvider, Provider<Gson> gsonProvider, Provider<Context> contextProvider) {
    return new AppModule_ProvideContentRepositoryFactory(module, coroutineUtilsProvider, databaseProvider, jalberenDaoProvider, permissionsHelperProvider, gsonProvider, contextProvider);
  }

  public static ContentRepository provideContentRepository(AppModule instance, CoroutineUtils coroutineUtils, AppDatabase database, JalberenDao jalberenDao, PermissionsHelper permissionsHelper, Gson gson, Context context) {
    // A null from the module becomes a NullPointerException here instead of a null
    // ContentRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideContentRepository(coroutineUtils, database, jalberenDao, permissionsHelper, gson, context));
  }
}
