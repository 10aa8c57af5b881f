/*
 * Supplies a CategoryDao on demand: get pulls a database from its provider and passes it with the
 * module to the static proxy, which asks the module for the DAO and rejects null. create is a
 * static route to the same constructor.
 */
package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.CategoryDao;

import javax.inject.Provider;

public final class CategoryDaoFactory implements Factory<CategoryDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  /**
   * Only stores the module and provider; nothing is resolved until get is called.
   */
  public CategoryDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoryDao get() {
    // The database provider is asked again on every get, so whether the same database comes back
    // depends on that provider, not this factory.
    return proxyProvideCategoryDao(module, databaseProvider.get());
  }

  public static CategoryDaoFactory create(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    return new CategoryDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry so callers can reach the module without a factory; the DAO goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CategoryDao proxyProvideCategoryDao(AppModule instance, AppDatabase db) {
    CategoryDao categoryDao = instance.provideCategoryDao(db);
    Preconditions.checkNotNullFromProvides(categoryDao);
    return categoryDao;
  }
}
