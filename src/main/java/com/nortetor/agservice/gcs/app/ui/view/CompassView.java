/*
 * Compass widget: it inflates a layout holding one needle image and rotates that image to a given
 * angle. A follow-nose flag switches between two background images.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortetor.agservice.gcs.R;

public class CompassView extends FrameLayout {

    ImageView compassIv;
    boolean followNose;

    public CompassView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CompassView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompassView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_compass, this);
        compassIv = (ImageView)findViewById(R.id.iv_compass);
        // Starts with the non-follow background, which matches followNose defaulting to false.
        setBackgroundResource(R.mipmap.bg_compass_non);
    }

    public ImageView getCompassIv(){
        return compassIv;
    }

    public void setAngle(float angle) {
        // The angle is in degrees, applied as view rotation (clockwise positive) to the needle
        // only, not the background.
        compassIv.setRotation(angle);
    }

    public float getAngle() {
        // Reads the needle's actual rotation, so it also reflects rotations applied through
        // getCompassIv.
        return compassIv.getRotation();
    }

    public void setFollowNose(boolean followNose) {
        this.followNose = followNose;
        // The background is reset on every call, even when the flag does not change.
        if(followNose) setBackgroundResource(R.mipmap.bg_compass_nose);
        else setBackgroundResource(R.mipmap.bg_compass_non);
    }

    public boolean isFollowNose() {
        return followNose;
    }

}
