/*
 * Dagger members injector for PlaylistDetailsComposeFragment. It keeps providers for the
 * view-model factory, the track image manager and the connectivity LiveData. injectMembers passes
 * each provided value to a static setter that writes the matching fragment field. Each static
 * setter can also be called alone to set one field.
 */
package com.jalberen.android.prototype.playlistDetails;

import androidx.lifecycle.ViewModelProvider;
import com.jalberen.android.player.model.TrackImage;
import com.jalberen.android.prototype.connection.ConnectivityLiveData;
import com.jalberen.android.prototype.net.ImageManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets PlaylistDetailsComposeFragment's injected fields from the given providers. Each
 * injectMembers call invokes get() on every provider once.
 */
public final class PlaylistDetailsComposeFragment_MembersInjector implements MembersInjector<PlaylistDetailsComposeFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ImageManager<TrackImage>> imageManagerProvider;

  private final Provider<ConnectivityLiveData> connectivityLDProvider;

  public PlaylistDetailsComposeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ImageManager<TrackImage>> imageManagerProvider,
      Provider<ConnectivityLiveData> connectivityLDProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.connectivityLDProvider = connectivityLDProvider;
  }

  public static MembersInjector<PlaylistDetailsComposeFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ImageManager<TrackImage>> imageManagerProvider,
      Provider<ConnectivityLiveData> connectivityLDProvider) {
    return new PlaylistDetailsComposeFragment_MembersInjector(viewModelFactoryProvider, imageManagerProvider, connectivityLDProvider);
  }

  @Override
  public void injectMembers(PlaylistDetailsComposeFragment instance) {
    // Fields are written in this order: view-model factory, image manager, connectivity. If a
    // provider throws, the fields after it keep their earlier values, so the fragment has to be
    // injected before it reads any of them.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectImageManager(instance, imageManagerProvider.get());
    injectConnectivityLD(instance, connectivityLDProvider.get());
  }

  public static void injectViewModelFactory(PlaylistDetailsComposeFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // This is a plain field assignment, so the field cannot be private in the fragment, and
    // calling the setter again replaces the earlier value.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectImageManager(PlaylistDetailsComposeFragment instance, ImageManager<TrackImage> imageManager) {
    instance.imageManager = imageManager;
  }

  public static void injectConnectivityLD(PlaylistDetailsComposeFragment instance, ConnectivityLiveData connectivityLD) {
    instance.connectivityLD = connectivityLD;
  }
}
