/*
 * Declares the injector for SubscriptionActivity, whose Builder serves as the
 * AndroidInjector.Factory that creates it.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.subscription.SubscriptionActivity;

public interface SubscriptionActivitySubcomponent extends
        AndroidInjector<SubscriptionActivity> {
    interface Builder extends AndroidInjector.Factory<SubscriptionActivity> {
    }
}
