/*
 * Builds a new PremiumPlayerViewModel on every get(), taking the repository and preferences from
 * their providers at that moment. The static create and newInstance methods let callers get a
 * factory or a view model without going through get().
 */
package gr.gartevan.kasetophono.player.premium;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

public final class PremiumPlayerViewModelFactory implements Factory<PremiumPlayerViewModel> {
    private final Provider<DataRepository> repositoryProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public PremiumPlayerViewModelFactory(Provider<DataRepository> repositoryProvider, Provider<SharedPreferences> preferencesProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Only wraps the providers; nothing is fetched until get() is called.
     */
    public static PremiumPlayerViewModelFactory create(Provider<DataRepository> repositoryProvider, Provider<SharedPreferences> preferencesProvider) {
        return new PremiumPlayerViewModelFactory(repositoryProvider, preferencesProvider);
    }

    public static PremiumPlayerViewModel newInstance(DataRepository repository, SharedPreferences preferences) {
        return new PremiumPlayerViewModel(repository, preferences);
    }

    @Override
    public PremiumPlayerViewModel get() {
        // Each call produces a separate view model instance; no instance is cached here.
        return newInstance(repositoryProvider.get(), preferencesProvider.get());
    }
}
