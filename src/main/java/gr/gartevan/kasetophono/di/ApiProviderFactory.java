package gr.gartevan.kasetophono.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.ApiClient;

import javax.inject.Provider;

/**
 * Each get() reads a fresh value from gSonProvider and calls the module again. AppComponent passes
 * this factory through DoubleCheck.provider rather than using it directly.
 */
public final class ApiProviderFactory implements Factory<ApiClient> {
  private final ApiModule module;

  private final Provider<Gson> gSonProvider;

  public ApiProviderFactory(ApiModule module, Provider<Gson> gSonProvider) {
    this.module = module;
    this.gSonProvider = gSonProvider;
  }

  @Override
  public ApiClient get() {
    return provideApi(module, gSonProvider.get());
  }

  public static ApiProviderFactory create(ApiModule module, Provider<Gson> gSonProvider) {
    return new ApiProviderFactory(module, gSonProvider);
  }

  /**
   * Static, so the module call can be made without a factory instance; get() routes through this
   * method.
   */
  public static ApiClient provideApi(ApiModule instance, Gson g) {
    ApiClient api = instance.provideApi(g);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
