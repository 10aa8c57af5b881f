/*
 * Supplies SharedPreferences on demand: get resolves the Application from its provider and passes
 * it with the module to the static proxy, which has the module seed the defaults, read the default
 * preferences and reject null.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Every get reruns provideSharedPreferences, including setDefaultValues; with readAgain false
    // that step writes defaults only when they have not been applied before, so repeated calls do
    // not reset user choices.
    return proxyProvideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }

  /**
   * Static entry to the module; the preferences go through Preconditions.checkNotNullFromProvides before they are
   * returned.
   */
  public static SharedPreferences proxyProvideSharedPreferences(AppModule instance,
      Application application) {
    SharedPreferences preferences = instance.provideSharedPreferences(application);
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
