package gr.gartevan.kasetophono.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;
import gr.gartevan.kasetophono.database.category.CategoryDao;

import javax.inject.Provider;

/**
 * Factory for CategoryDao; each get() first resolves the database provider, then asks the module
 * for the DAO.
 */
public final class FirstDaoFactory implements Factory<CategoryDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public FirstDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoryDao get() {
    return proxyProvideFirstDao(module, databaseProvider.get());
  }

  public static FirstDaoFactory create(AppModule module,
      Provider<AppDatabase> databaseProvider) {
    return new FirstDaoFactory(module, databaseProvider);
  }

  /**
   * Static entry so callers can reach the module without a factory; the DAO goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CategoryDao proxyProvideFirstDao(AppModule instance, AppDatabase db) {
    CategoryDao categoryDao = instance.provideFirstDao(db);
    Preconditions.checkNotNullFromProvides(categoryDao);
    return categoryDao;
  }
}
