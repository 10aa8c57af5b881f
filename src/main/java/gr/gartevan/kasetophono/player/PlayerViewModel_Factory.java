package gr.gartevan.kasetophono.player;

import android.content.SharedPreferences;

import g.a.a_2;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.repository.DataRepository;

/**
 * Each get() builds a new PlayerViewModel from the three providers.
 */
public final class PlayerViewModel_Factory implements d.b.d_2<PlayerViewModel> {
  private final a_2<DataRepository> repositoryProvider;

  private final a_2<ApiClient> apiClientProvider;

  private final a_2<SharedPreferences> preferencesProvider;

  public PlayerViewModel_Factory(
      a_2<DataRepository> repositoryProvider,
      a_2<ApiClient> apiClientProvider,
      a_2<SharedPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PlayerViewModel get() {
    return newInstance(repositoryProvider.get(), apiClientProvider.get(), preferencesProvider.get());
  }

  public static PlayerViewModel_Factory create(
      a_2<DataRepository> repositoryProvider,
      a_2<ApiClient> apiClientProvider,
      a_2<SharedPreferences> preferencesProvider) {
    return new PlayerViewModel_Factory(repositoryProvider, apiClientProvider, preferencesProvider);
  }

  /**
   * The constructor is package-private, so it is reachable only because this factory shares its
   * package.
   */
  public static PlayerViewModel newInstance(DataRepository repository, ApiClient apiClient,
      SharedPreferences preferences) {
    return new PlayerViewModel(repository, apiClient, preferences);
  }
}
