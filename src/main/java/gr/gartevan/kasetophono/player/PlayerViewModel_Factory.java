/*
 * Builds PlayerViewModel instances for Dagger. The three providers are kept, and each get() asks
 * every provider for its value before constructing a new view model through newInstance. create
 * wraps the providers into a factory, and newInstance builds directly from dependencies that are
 * already available.
 */
package gr.gartevan.kasetophono.player;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<DataRepository> repositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public PlayerViewModel_Factory(
      Provider<DataRepository> repositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call returns a new PlayerViewModel; whether its dependencies are new as well depends on
   * the providers.
   */
  @Override
  public PlayerViewModel get() {
    return newInstance(repositoryProvider.get(), apiClientProvider.get(), preferencesProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<DataRepository> repositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new PlayerViewModel_Factory(repositoryProvider, apiClientProvider, preferencesProvider);
  }

  public static PlayerViewModel newInstance(DataRepository repository, ApiClient apiClient,
      SharedPreferences preferences) {
    return new PlayerViewModel(repository, apiClient, preferences);
  }
}
