package com.nortetor.imap.model;

import android.graphics.Bitmap;

/**
 * 图片描述: the bitmap a marker is drawn with. Made by IBitmapDescriptorFactory.
 */
public class IBitmapDescriptor {
    private final Bitmap bitmap;

    IBitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
