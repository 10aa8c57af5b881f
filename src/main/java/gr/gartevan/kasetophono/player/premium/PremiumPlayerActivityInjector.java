/*
 * Fills the preferences, player-manager and view-model-factory fields of a PremiumPlayerActivity
 * by direct assignment. Each method sets one independent field, so they can run in any order, but
 * all three must run before the activity reads those fields.
 */
package gr.gartevan.kasetophono.player.premium;

import android.content.SharedPreferences;

import gr.gartevan.kasetophono.AppViewModelFactory;

public final class PremiumPlayerActivityInjector {
    public static void injectPreferences(PremiumPlayerActivity instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectPlayerManager(PremiumPlayerActivity instance, PremiumPlayerManager playbackManager) {
        instance.playbackManager = playbackManager;
    }

    public static void injectViewModelFactory(PremiumPlayerActivity instance, AppViewModelFactory appViewModelFactory) {
        instance.viewModelFactory = appViewModelFactory;
    }
}
