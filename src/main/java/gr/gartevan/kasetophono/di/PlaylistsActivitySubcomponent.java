/*
 * Declares the injector for PlaylistsActivity, with a Builder acting as its
 * AndroidInjector.Factory for that activity.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.playlists.PlaylistsActivity;

public interface PlaylistsActivitySubcomponent extends AndroidInjector<PlaylistsActivity> {
    interface Builder extends AndroidInjector.Factory<PlaylistsActivity> {
    }
}
