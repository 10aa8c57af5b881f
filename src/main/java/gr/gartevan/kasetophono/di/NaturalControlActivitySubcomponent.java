/*
 * Declares the injector for NaturalControlActivity, whose Builder serves as the
 * AndroidInjector.Factory that creates it for an activity instance.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.player.premium.NaturalControlActivity;

public interface NaturalControlActivitySubcomponent extends
        AndroidInjector<NaturalControlActivity> {
    interface Builder extends AndroidInjector.Factory<NaturalControlActivity> {
    }
}
