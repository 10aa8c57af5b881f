/*
 * A Dagger Factory for the subscription view model. Each get resolves the application, the API
 * client, the repository and the preferences in that order, and builds a new
 * SubscriptionViewModel. That view model keeps the client and preferences and passes the
 * application to its base class.
 */
package gr.gartevan.kasetophono.subscription;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new SubscriptionViewModel from the four providers.
 */
public final class SubscriptionViewModelFactory implements Factory<SubscriptionViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * The providers are only stored, so building the factory creates none of the four
     * dependencies.
     */
    public SubscriptionViewModelFactory(Provider<Application> applicationProvider, Provider<ApiClient> apiClientProvider,
                                        Provider<DataRepository> repositoryProvider,
                                        Provider<SharedPreferences> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.apiClientProvider = apiClientProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SubscriptionViewModel get() {
        return new SubscriptionViewModel(applicationProvider.get(), apiClientProvider.get(), repositoryProvider.get(),
                preferencesProvider.get());
    }

    /**
     * Takes the same four providers in the same order as the constructor, which it calls
     * unchanged.
     */
    public static SubscriptionViewModelFactory create(Provider<Application> applicationProvider,
                                                      Provider<ApiClient> apiClientProvider,
                                                      Provider<DataRepository> repositoryProvider,
                                                      Provider<SharedPreferences> preferencesProvider) {
        return new SubscriptionViewModelFactory(applicationProvider, apiClientProvider, repositoryProvider, preferencesProvider);
    }
}
