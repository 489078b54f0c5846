/*
 * Checks a language code against a fixed list, and applies a code as the process's default Locale
 * and to the configuration of the given context's resources and the application's.
 */
package com.valrotra.sensoryboxservers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages of the box and switching the app to one of them.
 */
public class LocaleUtils {
    /**
     * getName gives the fully qualified class name, so log lines carry the package too.
     */
    private static final String TAG = LocaleUtils.class.getName();
    /**
     * Matched with equals, so "en" is supported but "EN" or "en-US" is not.
     */
    private static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("en", "ar", "he", "fr", "lt", "tr");

    public static boolean isSupported(String language) {
        return language != null && SUPPORTED_LANGUAGES.contains(language);
    }

    /**
     * Sets the default Locale and the configuration of the context's resources (and the
     * application's) to the language.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language) {
        // A null language leaves the Locale and both configurations unchanged; any other string,
        // supported or not, is applied.
        if (language == null) {
            return;
        }
        if (ProcessMessageActivity.debugMode) Log.d(TAG, "setLocale: " + language);
        Locale locale = new Locale(language);
        // The default Locale is process-wide, so Locale.getDefault changes for every later caller,
        // not only this context.
        Locale.setDefault(locale);
        updateConfiguration(context.getResources(), locale);
        // The application's resources get the same update only when they are a different object,
        // so a context whose resources are the application's is not updated twice.
        if (context.getApplicationContext() != null && context.getApplicationContext().getResources() != context.getResources()) {
            updateConfiguration(context.getApplicationContext().getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateConfiguration(Resources resources, Locale locale) {
        // A copy of the current configuration keeps every other field (orientation, density...)
        // and changes only the locale.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
