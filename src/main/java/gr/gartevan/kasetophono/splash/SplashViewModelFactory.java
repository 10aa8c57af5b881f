/*
 * A Dagger Factory holding three providers. Each get resolves the repository, the API client and
 * the preferences in that order, and hands them to the SplashViewModel constructor, which keeps
 * only the repository.
 */
package gr.gartevan.kasetophono.splash;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new SplashViewModel from the three providers.
 */
public final class SplashViewModelFactory implements Factory<SplashViewModel> {
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * The argument order matches the view model's constructor: repository, client, then
     * preferences.
     */
    public SplashViewModelFactory(Provider<DataRepository> repositoryProvider, Provider<ApiClient> apiClientProvider,
                                  Provider<SharedPreferences> preferencesProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiClientProvider = apiClientProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SplashViewModel get() {
        return new SplashViewModel(repositoryProvider.get(), apiClientProvider.get(), preferencesProvider.get());
    }

    /**
     * Forwards to the constructor with the same providers; nothing is resolved until get is
     * called.
     */
    public static SplashViewModelFactory create(Provider<DataRepository> repositoryProvider, Provider<ApiClient> apiClientProvider,
                                                Provider<SharedPreferences> preferencesProvider) {
        return new SplashViewModelFactory(repositoryProvider, apiClientProvider, preferencesProvider);
    }
}
