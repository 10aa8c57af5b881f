/*
 * Sets SubscriptionActivity's view-model factory field, which onCreate reads at once, so injection
 * must run first.
 */
package gr.gartevan.kasetophono.subscription;

import gr.gartevan.kasetophono.AppViewModelFactory;

public final class SubscriptionActivityInjector {

    public static void injectViewModelFactory(SubscriptionActivity instance, AppViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
