/*
 * Declares the injector for PremiumPlayerActivity, whose Builder serves as the
 * AndroidInjector.Factory that creates it.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.player.premium.PremiumPlayerActivity;

public interface PremiumPlayerActivitySubcomponent extends
        AndroidInjector<PremiumPlayerActivity> {
    interface Builder extends AndroidInjector.Factory<PremiumPlayerActivity> {
    }
}
