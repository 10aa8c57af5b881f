/*
 * Declares the injector for PlayerService, with a Builder acting as its AndroidInjector.Factory.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.player.PlayerService;

public interface PlayerServiceSubcomponent extends AndroidInjector<PlayerService> {
    interface Builder extends AndroidInjector.Factory<PlayerService> {

    }
}
