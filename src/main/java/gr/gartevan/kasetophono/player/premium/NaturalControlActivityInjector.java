/*
 * Hands a PremiumPlayerManager to a NaturalControlActivity by assigning its package-visible field.
 */
package gr.gartevan.kasetophono.player.premium;

public final class NaturalControlActivityInjector {
    public static void injectPlayerManager(NaturalControlActivity instance, PremiumPlayerManager playbackManager) {
        instance.playbackManager = playbackManager;
    }
}
