package gr.gartevan.kasetophono.di;

import d.b.d_2;
import g.a.a_2;

import gr.gartevan.kasetophono.ApiClient;

/**
 * Each get() reads a fresh value from gSonProvider and calls the module again. AppComponent passes
 * this factory through d.b.c_2.a rather than using it directly.
 */
public final class ApiProviderFactory implements d_2<ApiClient> {
  private final ApiModule module;

  private final a_2<c.b.d.f_2> gSonProvider;

  public ApiProviderFactory(ApiModule module, a_2<c.b.d.f_2> gSonProvider) {
    this.module = module;
    this.gSonProvider = gSonProvider;
  }

  @Override
  public ApiClient get() {
    return provideApi(module, gSonProvider.get());
  }

  public static ApiProviderFactory create(ApiModule module, a_2<c.b.d.f_2> gSonProvider) {
    return new ApiProviderFactory(module, gSonProvider);
  }

  /**
   * Static, so the module call can be made without a factory instance; get() routes through this
   * method.
   */
  public static ApiClient provideApi(ApiModule instance, c.b.d.f_2 g) {
    ApiClient api = instance.provideApi(g);
    d.b.h_2.e(api);
    return api;
  }
}
