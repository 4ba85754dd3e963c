package com.jalberen.android.prototype.app.di;

import com.jalberen.android.shared.util.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides EventBus through AppModule.provideEventBus. Each get() asks the module again; the
 * component decides whether the result is kept.
 */
public final class AppModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public AppModule_ProvideEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static AppModule_ProvideEventBusFactory create(AppModule module) {
    return new AppModule_ProvideEventBusFactory(module);
  }

  public static EventBus provideEventBus(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }
}
