/*
 * Supplies a PremiumPlayerManager on demand. get resolves the application, the preferences and the
 * repository from three providers and passes them with the module to the static proxy, which has
 * the module build the manager and rejects null. create is a static route to the same constructor.
 * The factory keeps no manager of its own, so each get yields whatever the module builds, which is
 * a new manager per call.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.player.premium.PremiumPlayerManager;
import gr.gartevan.kasetophono.repository.DataRepository;

import javax.inject.Provider;

public final class PremiumPlayerFactory implements Factory<PremiumPlayerManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DataRepository> dataRepositoryProvider;

  /**
   * Only stores the module and the three providers; none is called until get, so building this
   * factory does not yet create preferences or a repository.
   */
  public PremiumPlayerFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public PremiumPlayerManager get() {
    // The three providers are resolved on every get, left to right, before the manager is built;
    // if any provider fails, no manager is created.
    return proxyProvidePremiumPlayer(module, applicationProvider.get(), sharedPreferencesProvider.get(), dataRepositoryProvider.get());
  }

  public static PremiumPlayerFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataRepository> dataRepositoryProvider) {
    return new PremiumPlayerFactory(module, applicationProvider, sharedPreferencesProvider, dataRepositoryProvider);
  }

  /**
   * Arguments must stay in the module's order: application, preferences, repository. The result
   * goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static PremiumPlayerManager proxyProvidePremiumPlayer(AppModule instance,
      Application application, SharedPreferences sharedPreferences, DataRepository dataRepository) {
    PremiumPlayerManager premiumPlayerManager = instance.providePremiumPlayer(application, sharedPreferences, dataRepository);
    Preconditions.checkNotNullFromProvides(premiumPlayerManager);
    return premiumPlayerManager;
  }
}
