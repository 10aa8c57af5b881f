/*
 * Supplies AppViewModelFactory to Dagger: it keeps only the provider of the view model map and
 * builds a new AppViewModelFactory on each get, reading the map at that moment.
 */
package gr.gartevan.kasetophono;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds AppViewModelFactory from the provider of the view model map.
 */
public final class AppViewModelFactory_Factory implements Factory<AppViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public AppViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public AppViewModelFactory get() {
        // The map is fetched from its provider on every call, not once at construction, and every
        // call returns a fresh instance.
        return new AppViewModelFactory(creatorsProvider.get());
    }

    public static AppViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new AppViewModelFactory_Factory(creatorsProvider);
    }
}
