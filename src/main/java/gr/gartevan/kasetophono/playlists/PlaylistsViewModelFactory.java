/*
 * Dagger factory that builds PlaylistsViewModel from a repository provider and a preferences
 * provider.
 */
package gr.gartevan.kasetophono.playlists;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

public final class PlaylistsViewModelFactory implements Factory<PlaylistsViewModel> {
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public PlaylistsViewModelFactory(
      Provider<DataRepository> repositoryProvider, Provider<SharedPreferences> preferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PlaylistsViewModel get() {
    // Each get() asks both providers again and returns a new view model. Whether the repository or
    // preferences are shared depends on their bindings.
    return newInstance(repositoryProvider.get(), preferencesProvider.get());
  }

  public static PlaylistsViewModelFactory create(
      Provider<DataRepository> repositoryProvider, Provider<SharedPreferences> preferencesProvider) {
    return new PlaylistsViewModelFactory(repositoryProvider, preferencesProvider);
  }

  /**
   * Bypasses the providers. It sits in this package because the view model's constructor is
   * package-private.
   */
  public static PlaylistsViewModel newInstance(DataRepository repository, SharedPreferences preferences) {
    return new PlaylistsViewModel(repository, preferences);
  }
}
