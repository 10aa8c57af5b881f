package gr.gartevan.kasetophono.playlists;

import android.content.SharedPreferences;

import d.b.d_2;

import gr.gartevan.kasetophono.repository.DataRepository;

/**
 * Each get() asks both providers again, then builds a new view model through newInstance.
 */
public final class PlaylistsViewModelFactory implements d_2<PlaylistsViewModel> {
  private final g.a.a_2<DataRepository> repositoryProvider;
  private final g.a.a_2<SharedPreferences> preferencesProvider;

  public PlaylistsViewModelFactory(
      g.a.a_2<DataRepository> repositoryProvider, g.a.a_2<SharedPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PlaylistsViewModel get() {
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static PlaylistsViewModelFactory create(
      g.a.a_2<DataRepository> repositoryProvider, g.a.a_2<SharedPreferences> preferencesProvider) {
    return new PlaylistsViewModelFactory(repositoryProvider, preferencesProvider);
  }

  /**
   * Usable without providers, when the repository and preferences are already at hand.
   */
  public static PlaylistsViewModel newInstance(DataRepository repository, SharedPreferences preferences) {
    return new PlaylistsViewModel(repository, preferences);
  }
}
