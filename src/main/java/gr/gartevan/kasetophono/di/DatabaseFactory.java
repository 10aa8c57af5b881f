/*
 * Supplies an AppDatabase on demand: get resolves the Application from its provider and passes it
 * with the module to the static proxy, which has the module build the Room database and rejects
 * null.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.database.AppDatabase;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get resolves the Application and runs provideDatabase anew, so unless the caller caches
    // the result, every call builds a fresh database instance.
    return proxyProvideDatabase(module, applicationProvider.get());
  }

  public static DatabaseFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new DatabaseFactory(module, applicationProvider);
  }

  /**
   * Static entry to the module; the built database goes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static AppDatabase proxyProvideDatabase(AppModule instance, Application application) {
    AppDatabase database = instance.provideDatabase(application);
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
