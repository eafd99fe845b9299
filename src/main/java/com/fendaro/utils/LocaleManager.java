package com.fendaro.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.fendaro.utils.sharedprefs.UserSharedPreference;

import java.util.Locale;

/**
 * Applies the app language ("en" or "ja") stored in UserSharedPreference.
 */
public class LocaleManager {

    /**
     * Returns a context whose resources use the stored language. Nothing stored means English,
     * as the rest of the app treats any value other than "ja" as English.
     */
    public static Context setLocale(Context context) {
        return updateResources(context, UserSharedPreference.readLanguage());
    }

    /**
     * Stores the language, then applies it like setLocale.
     */
    public static Context setNewLocale(Context context, String language) {
        UserSharedPreference.saveLanguage(language);
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        if (language == null || language.isEmpty()) {
            language = "en";
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            return context.createConfigurationContext(config);
        }
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }
}
