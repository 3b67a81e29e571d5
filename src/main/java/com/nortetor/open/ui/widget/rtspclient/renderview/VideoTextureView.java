/*
 * Resizes a TextureView to an aspect ratio set with setAspectRatio: onMeasure shrinks one side of
 * the offered size to match it. A zero ratio or zero offered size leaves the offered size as it
 * is.
 */
package com.nortetor.open.ui.widget.rtspclient.renderview;

import android.content.Context;
import android.view.TextureView;

/**
 * Texture view that keeps the video's aspect ratio inside the space it is given.
 */
public class VideoTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public VideoTextureView(Context context) {
        super(context);
    }

    /**
     * Zero for either side turns the ratio off; requestLayout makes onMeasure run again.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0 || width == 0 || height == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
