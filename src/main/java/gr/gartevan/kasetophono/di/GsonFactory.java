/*
 * Supplies a Gson on demand by asking the module through a static proxy that rejects null; it
 * needs no other dependencies.
 */
package gr.gartevan.kasetophono.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Every get builds a new Gson with its four list adapters; nothing here keeps it.
    return proxyProvideGson(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  /**
   * The Gson goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static Gson proxyProvideGson(AppModule instance) {
    Gson gson = instance.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}
