package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.PlaylistDao;

import javax.inject.Provider;

/**
 * Factory for PlaylistDao; each get() resolves the database provider first, then asks the module for
 * the DAO.
 */
public final class PlaylistDaoFactory implements Factory<PlaylistDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public PlaylistDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PlaylistDao get() {
    return proxyProvidePlaylistDao(module, databaseProvider.get());
  }

  public static PlaylistDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new PlaylistDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry to the module; the DAO goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static PlaylistDao proxyProvidePlaylistDao(AppModule instance, AppDatabase db) {
    PlaylistDao playlistDao = instance.providePlaylistDao(db);
    Preconditions.checkNotNullFromProvides(playlistDao);
    return playlistDao;
  }
}
