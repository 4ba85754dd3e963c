/*
 * Supplies the player manager to the graph. create() only stores the four providers, so nothing is
 * resolved when the factory is made. get() pulls one value from each provider, in constructor
 * order, and hands them to newInstance, which calls the constructor.
 */
package com.jalberen.android.player.player;

import android.content.Context;

import com.jalberen.android.player.download.AssetDownloadHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds JalberenPlayerManager from its constructor's providers. The class is a @Singleton, so a
 * component wraps this factory in DoubleCheck.provider(...) to keep one instance.
 */
public final class JalberenPlayerManager_Factory implements Factory<JalberenPlayerManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AssetDownloadHelper> assetDownloadHelperProvider;

  private final Provider<PlaybackRecorder> recorderProvider;

  private final Provider<PlaybackGate> gateProvider;

  public JalberenPlayerManager_Factory(Provider<Context> contextProvider,
      Provider<AssetDownloadHelper> assetDownloadHelperProvider,
      Provider<PlaybackRecorder> recorderProvider, Provider<PlaybackGate> gateProvider) {
    this.contextProvider = contextProvider;
    this.assetDownloadHelperProvider = assetDownloadHelperProvider;
    this.recorderProvider = recorderProvider;
    this.gateProvider = gateProvider;
  }

  @Override
  public JalberenPlayerManager get() {
    // Each call asks every provider again and builds a new manager; the factory itself keeps no
    // instance.
    return newInstance(contextProvider.get(), assetDownloadHelperProvider.get(), recorderProvider.get(), gateProvider.get());
  }

  public static JalberenPlayerManager_Factory create(Provider<Context> contextProvider,
      Provider<AssetDownloadHelper> assetDownloadHelperProvider,
      Provider<PlaybackRecorder> recorderProvider, Provider<PlaybackGate> gateProvider) {
    return new JalberenPlayerManager_Factory(contextProvider, assetDownloadHelperProvider, recorderProvider, gateProvider);
  }

  /**
   * Static, so code that already holds the four values can build the manager without making a
   * factory.
   */
  public static JalberenPlayerManager newInstance(Context context,
      AssetDownloadHelper assetDownloadHelper, PlaybackRecorder recorder, PlaybackGate gate) {
    return new JalberenPlayerManager(context, assetDownloadHelper, recorder, gate);
  }
}
