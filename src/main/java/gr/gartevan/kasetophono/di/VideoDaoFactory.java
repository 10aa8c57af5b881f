/*
 * Supplies a VideoDao on demand: get pulls a database from its provider and passes it with the
 * module to the static proxy, which asks the module for the DAO and rejects null. create is a
 * static route to the same constructor.
 */
package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.VideoDao;

import javax.inject.Provider;

public final class VideoDaoFactory implements Factory<VideoDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public VideoDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VideoDao get() {
    // The database provider is asked again on every get, so the DAO belongs to whichever database
    // that provider returns at that moment.
    return proxyProvideVideoDao(module, databaseProvider.get());
  }

  public static VideoDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new VideoDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry to the module; the DAO goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VideoDao proxyProvideVideoDao(AppModule instance, AppDatabase db) {
    VideoDao videoDao = instance.provideVideoDao(db);
    Preconditions.checkNotNullFromProvides(videoDao);
    return videoDao;
  }
}
