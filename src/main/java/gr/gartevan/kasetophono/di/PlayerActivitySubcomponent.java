/*
 * Declares the injector for PlayerActivity, with a Builder acting as its AndroidInjector.Factory.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.player.PlayerActivity;

public interface PlayerActivitySubcomponent extends AndroidInjector<PlayerActivity> {
    interface Builder extends AndroidInjector.Factory<PlayerActivity> {
    }
}
