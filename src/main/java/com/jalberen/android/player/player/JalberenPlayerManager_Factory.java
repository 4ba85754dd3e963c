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

  public JalberenPlayerManager_Factory(Provider<Context> contextProvider,
      Provider<AssetDownloadHelper> assetDownloadHelperProvider,
      Provider<PlaybackRecorder> recorderProvider) {
    this.contextProvider = contextProvider;
    this.assetDownloadHelperProvider = assetDownloadHelperProvider;
    this.recorderProvider = recorderProvider;
  }

  @Override
  public JalberenPlayerManager get() {
    return newInstance(contextProvider.get(), assetDownloadHelperProvider.get(), recorderProvider.get());
  }

  public static JalberenPlayerManager_Factory create(Provider<Context> contextProvider,
      Provider<AssetDownloadHelper> assetDownloadHelperProvider,
      Provider<PlaybackRecorder> recorderProvider) {
    return new JalberenPlayerManager_Factory(contextProvider, assetDownloadHelperProvider, recorderProvider);
  }

  public static JalberenPlayerManager newInstance(Context context,
      AssetDownloadHelper assetDownloadHelper, PlaybackRecorder recorder) {
    return new JalberenPlayerManager(context, assetDownloadHelper, recorder);
  }
}
