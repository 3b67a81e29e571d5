/*
 * Reads and writes boolean and int settings in one private SharedPreferences file, which each call
 * looks up again from the given Context.
 */
package com.nortetor.agservice.gcs.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String NAME = "gcs_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, but later reads through sp() see the new value at
        // once because the in-memory map is updated first.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
