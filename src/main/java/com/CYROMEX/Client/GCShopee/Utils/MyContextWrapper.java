/*
 * Returns a context whose resources follow a given language code, so text loads in that language.
 */
package com.CYROMEX.Client.GCShopee.Utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context in the chosen language; "" keeps the device's.
 */
public class MyContextWrapper {
    public static Context wrap(Context context, String language) {
        if (language.isEmpty()) {
            return context;
        }
        // The current configuration is copied so only the locale changes; for example "fr" gives a
        // context that loads French resources where the app has them.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return context.createConfigurationContext(config);
    }
}
