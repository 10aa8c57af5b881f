/*
 * Applies a saved or given language to a Context and records it in the default SharedPreferences
 * under "language". The wrap methods read the saved value, falling back to the device language or
 * to a default the caller gives. They pass it to setLanguage, which saves it again and returns a
 * localized Context. On API 24 and up a new configuration Context is returned. Below that, the
 * existing resources are updated in place and the same Context is returned.
 */
package gr.gartevan.kasetophono.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    private static String readSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The key must match the one saveLanguage writes.
        return prefs.getString("language", defaultLanguage);
    }

    public static Context wrapWithSavedLanguage(Context context) {
        // The fallback matters only before anything is saved. After that the stored value always
        // wins, because every setLanguage call saves.
        return setLanguage(context, readSavedLanguage(context, Locale.getDefault().getLanguage()));
    }

    public static Context wrapWithLanguage(Context context, String defaultLanguage) {
        return setLanguage(context, readSavedLanguage(context, defaultLanguage));
    }

    /**
     * Save user's selected language in SharedPreferences.
     */
    private static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("language", language);
        // apply() writes to disk asynchronously, but readers of these preferences see the new
        // value at once.
        editor.apply();
    }

    /**
     * Save the language and return a Context with updated Locale configuration.
     */
    public static Context setLanguage(Context context, String language) {
        // Saved first, even when the language is unchanged.
        saveLanguage(context, language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applyLocaleApi24(context, language);
        } else {
            return applyLocaleLegacy(context, language);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the process-wide default locale, which also affects formatting done elsewhere
        // through Locale.getDefault().
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Right-to-left languages such as Arabic switch the layout direction too.
        config.setLayoutDirection(locale);

        return context.createConfigurationContext(config);
    }

    /*
     * Update Locale Configuration and RTL/LTR directionality
     */
    private static Context applyLocaleLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        // setLayoutDirection exists only from API 17, hence the extra check inside the legacy
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale);
        }
        // Pushes the change into the existing Resources, so this same Context now resolves strings
        // in the new language.
        res.updateConfiguration(config, res.getDisplayMetrics());

        return context;
    }

}
