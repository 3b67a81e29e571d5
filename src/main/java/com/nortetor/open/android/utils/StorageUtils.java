package com.nortetor.open.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the SDK and the app keep their files: the app's external storage when it is mounted, else
 * its internal storage.
 */
public class StorageUtils {

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDiskDir(Context context) {
        File dir = externalMounted() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    public static File getCacheDirectory(Context context) {
        File dir = externalMounted() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
