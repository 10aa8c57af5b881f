/*
 * Sets SplashActivity's view-model factory field, which its onCreate reads, so injection must come
 * first.
 */
package gr.gartevan.kasetophono.splash;

import gr.gartevan.kasetophono.AppViewModelFactory;

public final class SplashActivityInjector {

    public static void injectViewModelFactory(SplashActivity instance, AppViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
