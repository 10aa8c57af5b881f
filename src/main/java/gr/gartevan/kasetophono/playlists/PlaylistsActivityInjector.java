/*
 * Writes the view model factory straight into the activity's package-private field for Dagger.
 */
package gr.gartevan.kasetophono.playlists;

import gr.gartevan.kasetophono.AppViewModelFactory;

public final class PlaylistsActivityInjector {

  public static void injectViewModelFactory(PlaylistsActivity activity, AppViewModelFactory factory) {
    activity.viewModelFactory = factory;
  }
}
