package gr.gartevan.kasetophono.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import gr.gartevan.kasetophono.ApiClient;

import javax.inject.Provider;

/**
 * Each get() reads a fresh value from gsonProvider and calls the module again. AppComponent passes
 * this factory through DoubleCheck.provider rather than using it directly.
 */
public final class ApiProviderFactory implements Factory<ApiClient> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  public ApiProviderFactory(ApiModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiClient get() {
    return provideApi(module, gsonProvider.get());
  }

  public static ApiProviderFactory create(ApiModule module, Provider<Gson> gsonProvider) {
    return new ApiProviderFactory(module, gsonProvider);
  }

  /**
   * Static, so the module call can be made without a factory instance; get() routes through this
   * method.
   */
  public static ApiClient provideApi(ApiModule instance, Gson gson) {
    ApiClient api = instance.provideApi(gson);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
