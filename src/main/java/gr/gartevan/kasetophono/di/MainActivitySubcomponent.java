/*
 * Declares the injector for MainActivity, with a Builder acting as its AndroidInjector.Factory.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.main.MainActivity;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {

    }
}
