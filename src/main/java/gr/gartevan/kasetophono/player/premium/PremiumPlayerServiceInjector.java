/*
 * Hands a PremiumPlayerManager to a PremiumPlayerService by assigning its package-visible field.
 */
package gr.gartevan.kasetophono.player.premium;

public final class PremiumPlayerServiceInjector {
    public static void injectPlayerManager(PremiumPlayerService instance, PremiumPlayerManager playerManager) {
        instance.playerManager = playerManager;
    }
}
