package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.TagDao;

import javax.inject.Provider;

/**
 * Factory for TagDao; each get() resolves the database provider first, then asks the module for
 * the DAO.
 */
public final class TagDaoFactory implements Factory<TagDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public TagDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TagDao get() {
    return proxyProvideTagDao(module, databaseProvider.get());
  }

  public static TagDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new TagDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry to the module; the DAO goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static TagDao proxyProvideTagDao(AppModule instance, AppDatabase db) {
    TagDao tagDao = instance.provideTagDao(db);
    Preconditions.checkNotNullFromProvides(tagDao);
    return tagDao;
  }
}
