package gr.gartevan.kasetophono.player;

import gr.gartevan.kasetophono.AppViewModelFactory;

/**
 * Sets the view model factory on the player activity.
 */
public final class PlayerActivityInjector {
  /**
   * A plain field write, so the field must be visible in this package.
   */
  public static void injectViewModelFactory(
      final PlayerActivity target,
      final AppViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
