/*
 * A Dagger Factory whose constructor only stores the providers. The repository and preferences are
 * resolved from them anew at every get, so no instance is cached here.
 */
package gr.gartevan.kasetophono.main;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new MainViewModel from the two providers.
 */
public final class MainViewModelFactory implements Factory<MainViewModel> {
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public MainViewModelFactory(Provider<DataRepository> repositoryProvider, Provider<SharedPreferences> preferencesProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public MainViewModel get() {
        return new MainViewModel(repositoryProvider.get(), preferencesProvider.get());
    }

    /**
     * The static entry point for generated wiring. It is equivalent to calling the constructor
     * with the same two providers in the same order.
     */
    public static MainViewModelFactory create(Provider<DataRepository> repositoryProvider,
                                              Provider<SharedPreferences> preferencesProvider) {
        return new MainViewModelFactory(repositoryProvider, preferencesProvider);
    }
}
