package com.nortetor.commonsdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Intents to pick, take and crop a photo; the pictures go to temporary files in
 * {@link #TEMP_DIR}, removed with {@link #deleteTempFile()}.
 */
public class CameraUtil {
    public static final File TEMP_DIR = new File(Environment.getExternalStorageDirectory(), "NorteTorCache/temp");

    private CameraUtil() {
    }

    /**
     * Lets file:// Uris be handed to the camera and crop apps.
     */
    public static void clearStrict() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static Intent selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** A new temporary picture file. */
    public static Uri getTempUri() {
        // mkdirs does nothing harmful when the folder exists; nanoTime keeps names distinct
        // between calls, e.g. temp_123456789.jpg.
        TEMP_DIR.mkdirs();
        return Uri.fromFile(new File(TEMP_DIR, "temp_" + System.nanoTime() + ".jpg"));
    }

    public static Intent takePicture(Activity activity, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    /**
     * The Uri to give the crop app: file Uris are readable through a grant, so the source is kept.
     */
    public static Uri file2Content(Context context, Uri uri) {
        return uri;
    }

    public static Intent cropPhoto(Uri source, Uri output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        // The grant flags let the crop app read the source Uri and write the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the crop app writes to EXTRA_OUTPUT instead of returning a
        // bitmap in the result extras, which keeps large images out of the intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    public static Bitmap getBitmapByUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, so callers get null both for
            // unreadable and for undecodable images.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static void deleteTempFile() {
        // listFiles gives null when the folder is missing or unreadable, hence the check; only
        // direct entries are deleted, and a non-empty subfolder stays.
        File[] files = TEMP_DIR.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
