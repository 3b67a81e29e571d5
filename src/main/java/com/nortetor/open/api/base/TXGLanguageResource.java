/*
 * Holds one shared connection_msg resource bundle for looking up localized strings by key;
 * setLanguage replaces it, and getString loads English when none is set.
 */
package com.nortetor.open.api.base;

import java.util.Locale;
import java.util.ResourceBundle;

public class TXGLanguageResource {

    private static ResourceBundle languageRes = null;

    public static boolean setLanguage(Locale locale) {
        try {
            // getBundle throws MissingResourceException rather than returning null, so a missing
            // bundle reaches the catch and returns false.
            languageRes = ResourceBundle.getBundle("connection_msg", locale);
            return (languageRes != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getString(String key) {
        if (languageRes == null) {
            languageRes = ResourceBundle.getBundle("connection_msg", Locale.ENGLISH);
            if (languageRes == null) {
                return "";
            }
        }
        return languageRes.getString(key);
    }
}
