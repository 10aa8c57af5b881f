package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.VideoDao;

import javax.inject.Provider;

/**
 * Factory for VideoDao; each get() resolves the database provider first, then asks the module for
 * the DAO.
 */
public final class FourthDaoFactory implements Factory<VideoDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public FourthDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VideoDao get() {
    return proxyProvideFourthDao(module, databaseProvider.get());
  }

  public static FourthDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new FourthDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry to the module; the DAO goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VideoDao proxyProvideFourthDao(AppModule instance, AppDatabase db) {
    VideoDao videoDao = instance.provideFourthDao(db);
    Preconditions.checkNotNullFromProvides(videoDao);
    return videoDao;
  }
}
