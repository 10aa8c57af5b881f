package gr.gartevan.kasetophono.player;

import gr.gartevan.kasetophono.repository.DataRepository;

/**
 * Sets the repository on the player service.
 */
public final class PlayerServiceInjector {
  public static void injectRepository(
      final PlayerService target,
      final DataRepository repository) {
    target.repository = repository;
  }
}
