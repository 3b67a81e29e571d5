package com.nortetor.imap.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nortetor.imap.utils.ViewUtils;

/**
 * 图片描述工厂: marker icons from a bitmap, a drawable resource or a view.
 */
public final class IBitmapDescriptorFactory {

    private IBitmapDescriptorFactory() {
    }

    public static IBitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new IBitmapDescriptor(bitmap);
    }

    /**
     * Any drawable resource (image or shape) is drawn at its intrinsic size; one without a size
     * becomes 1 x 1.
     */
    public static IBitmapDescriptor fromResource(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return new IBitmapDescriptor(bitmap);
    }

    /**
     * The view is drawn as it would lay itself out (see ViewUtils.convertViewToBitmap).
     */
    public static IBitmapDescriptor fromView(View view) {
        return new IBitmapDescriptor(ViewUtils.convertViewToBitmap(view));
    }
}
