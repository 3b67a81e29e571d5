package com.nortetor.commonsdk.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Language and region of the app's current configuration.
 */
public class LanguageUtil {
    private LanguageUtil() {
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** Chinese language, any region. */
    public static boolean isZh(Context context) {
        return "zh".equals(locale(context).getLanguage());
    }

    /** A Chinese region: mainland, Hong Kong, Macao or Taiwan. */
    public static boolean isChina(Context context) {
        String country = locale(context).getCountry();
        return "CN".equals(country) || "HK".equals(country) || "MO".equals(country) || "TW".equals(country);
    }

    /** Mainland China. */
    public static boolean isChinaLand(Context context) {
        return "CN".equals(locale(context).getCountry());
    }
}
