/*
 * Stores a chosen language code in the default SharedPreferences and turns it into a Locale on a
 * Configuration. Activities pass their base context through onAttach from attachBaseContext, so
 * each screen's resources resolve in the stored language or in the given default. setLocale writes
 * a new code and also rewrites the current resources' configuration in place.
 */
package com.cynoro.usefulnightvisiontool.LanguageUtility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language code in the default SharedPreferences and applies it to a context's
 * configuration.
 */
public class LocaleHelper {

    /**
     * The one key that both getLanguage and setLocale use; renaming it leaves codes already stored
     * unread.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /** The context to attach, set to the stored language, or to defaultLanguage if none. */
    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = getLanguage(context);
        // Works on a copy, so the incoming context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(lang == null ? defaultLanguage : lang));
        return context.createConfigurationContext(configuration);
    }

    /** The stored code, or null when none was stored. */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, null);
    }

    public static void setLocale(Context context, String language) {
        // commit() writes synchronously, so the code is stored before any restarted screen reads
        // it back.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).commit();
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
