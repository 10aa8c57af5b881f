/*
 * Writes the injected view-model factory and preferences straight into MainActivity's
 * package-visible fields, one field per static method, with no null checks.
 */
package gr.gartevan.kasetophono.main;

import android.content.SharedPreferences;

import gr.gartevan.kasetophono.AppViewModelFactory;

public final class MainActivityMembersInjector {

    public static void injectViewModelFactory(MainActivity instance, AppViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
