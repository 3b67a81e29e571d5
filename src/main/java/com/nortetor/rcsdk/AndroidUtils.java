/*
 * Two static Android helpers: one reads a system property by reflection, and one copies an app
 * asset to a file path. Each prints errors rather than throwing, so callers never see an exception
 * from either.
 */
package com.nortetor.rcsdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class AndroidUtils {

    /**
     * Reads a system property through the hidden android.os.SystemProperties; returns defaultValue
     * when it cannot be read.
     */
    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // The static get is invoked with a null receiver; any reflection or call failure falls
            // through to defaultValue.
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Copies an asset of the app to destPath, replacing the file there.
     */
    public static void copyFileFromAssets(Context context, String assetName, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // A failed mkdirs shows up as the FileOutputStream failing below, which is printed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1; try-with-resources closes both
            // streams, even on failure.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
