package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.TrackDao;

import javax.inject.Provider;

/**
 * Factory for TrackDao; each get() resolves the database provider first, then asks the module for
 * the DAO.
 */
public final class ThirdDaoFactory implements Factory<TrackDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public ThirdDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TrackDao get() {
    return proxyProvideThirdDao(module, databaseProvider.get());
  }

  public static ThirdDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new ThirdDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry to the module; the DAO goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static TrackDao proxyProvideThirdDao(AppModule instance, AppDatabase db) {
    TrackDao trackDao = instance.provideThirdDao(db);
    Preconditions.checkNotNullFromProvides(trackDao);
    return trackDao;
  }
}
