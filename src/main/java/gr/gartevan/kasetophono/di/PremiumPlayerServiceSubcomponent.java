/*
 * Declares the injector for PremiumPlayerService, whose Builder serves as the
 * AndroidInjector.Factory that creates it.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.player.premium.PremiumPlayerService;

public interface PremiumPlayerServiceSubcomponent extends AndroidInjector<PremiumPlayerService> {
    interface Builder extends AndroidInjector.Factory<PremiumPlayerService> {

    }
}
