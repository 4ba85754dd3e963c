/*
 * Exposes AppModule.providePlaybackRecorder, which takes the concrete HistoryPlaybackRecorder and
 * returns it as the PlaybackRecorder the player layer expects. DaggerAppComponent calls the static
 * providePlaybackRecorder with its single scoped HistoryPlaybackRecorder while building the player
 * manager.
 */
package com.jalberen.android.prototype.app.di;

import com.jalberen.android.player.player.PlaybackRecorder;
import com.jalberen.android.prototype.player.HistoryPlaybackRecorder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides PlaybackRecorder through AppModule.providePlaybackRecorder. Each get() asks the module again; the
 * component decides whether the result is kept.
 */
public final class AppModule_ProvidePlaybackRecorderFactory implements Factory<PlaybackRecorder> {
  private final AppModule module;

  private final Provider<HistoryPlaybackRecorder> recorderProvider;

  public AppModule_ProvidePlaybackRecorderFactory(AppModule module, Provider<HistoryPlaybackRecorder> recorderProvider) {
    this.module = module;
    this.recorderProvider = recorderProvider;
  }

  @Override
  public PlaybackRecorder get() {
    // The recorder is fetched from recorderProvider first. It is shared between calls only if that
    // provider is scoped.
    return providePlaybackRecorder(module, recorderProvider.get());
  }

  public static AppModule_ProvidePlaybackRecorderFactory create(AppModule module, Provider<HistoryPlaybackRecorder> recorderProvider) {
    return new AppModule_ProvidePlaybackRecorderFactory(module, recorderProvider);
  }

  public static PlaybackRecorder providePlaybackRecorder(AppModule instance, HistoryPlaybackRecorder recorder) {
    // The module's result is checked for null and throws NullPointerException rather than
    // returning it.
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackRecorder(recorder));
  }
}
