/*
 * Builds or applies a Configuration for a language code: locale, layout direction and a fixed font
 * scale of 1.0. Both methods also replace the JVM-wide default Locale as a side effect. On Android
 * S and above they pass the configuration to LocaleCompat.applyLocales.
 */
package app.common;

import ui.LocaleCompat;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Utility class for handling locale configuration throughout the app.
 */
public final class LocaleUtils {

    /**
     * Creates a new Configuration set up for the given locale.
     *
     * @param languageCode The language code to apply
     * @return Configuration for the given locale
     */
    public static Configuration createLocaleConfiguration(String languageCode) {
        Configuration config = new Configuration();
        // The code is used as the language only, with no country or variant.
        Locale locale = new Locale(languageCode);

        // Set default locale
        Locale.setDefault(locale);

        // Configure locale
        int sdkVersion = Build.VERSION.SDK_INT;
        locale.getLanguage();

        config.setLocale(locale);
        config.setLayoutDirection(locale);
        // Overrides the user's system font-size setting for anything using this configuration.
        config.fontScale = 1.0f;

        if (sdkVersion >= Build.VERSION_CODES.S) {
            LocaleCompat.applyLocales(config);
        }
        return config;
    }

    /**
     * Wraps a context with the specified locale configuration.
     *
     * @param baseContext  The original context to wrap
     * @param languageCode The language code to apply to the context
     * @return Wrapped context with the specified locale
     */
    public static ContextWrapper wrapContextWithLocale(Context baseContext, String languageCode) {
        Resources resources = baseContext.getResources();
        // Unlike createLocaleConfiguration, this starts from a copy of the Configuration returned by
        // the context's resources instead of an empty one.
        Configuration configuration = new Configuration(resources.getConfiguration());

        // Update the copied configuration with the locale
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        int sdkVersion = Build.VERSION.SDK_INT;
        locale.getLanguage();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        configuration.fontScale = 1.0f;
        if (sdkVersion >= Build.VERSION_CODES.S) {
            LocaleCompat.applyLocales(configuration);
        }

        // Create the wrapped context
        Context locContext = baseContext.createConfigurationContext(configuration);

        return new ContextWrapper(locContext);
    }

    /** The language the user chose for the app, or "none" before a choice. */
    public static String getLanguage(Context context) {
        String language = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("selected_language", "none");
        return language != null ? language : "none";
    }
}
