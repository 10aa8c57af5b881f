package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.SongDao;

import javax.inject.Provider;

/**
 * Factory for SongDao; each get() resolves the database provider first, then asks the module for
 * the DAO.
 */
public final class SecondDaoFactory implements Factory<SongDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public SecondDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SongDao get() {
    return proxyProvideSecondDao(module, databaseProvider.get());
  }

  public static SecondDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new SecondDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry to the module; the DAO goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SongDao proxyProvideSecondDao(AppModule instance, AppDatabase db) {
    SongDao songDao = instance.provideSecondDao(db);
    Preconditions.checkNotNullFromProvides(songDao);
    return songDao;
  }
}
