/*
 * Turns a gallery Uri into a filesystem path. File Uris give their path directly; other Uris are
 * queried through the ContentResolver for the MediaStore DATA column.
 */
package com.nortetor.agservice.services.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a picture picked from the gallery, so it can be decoded from disk.
 */
public class GetPathFromUri {

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            // With no cursor, the Uri's own path is used. An empty cursor gives null, and a
            // provider without the DATA column throws from getColumnIndexOrThrow; the cursor is
            // closed in every case.
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
