/*
 * Serves as a pull-to-refresh header for PtrFrameLayout: it shows the first refresh frame in an
 * ImageView, starts a frame animation when a refresh begins and stops it when the layout resets. A
 * new FrameAnimDriver is built each time a refresh begins, and its completion callback puts the
 * first frame back.
 */
package com.nortetor.agservice.gcs.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.weight.FrameAnimDriver;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class TXGHeader extends LinearLayout implements PtrUIHandler {

    ImageView srcIV;
    FrameAnimDriver frameAnimDriver;

    public TXGHeader(Context context) {
        super(context);
        initView();
    }

    public TXGHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TXGHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_lv_head, this);
        srcIV = (ImageView) findViewById(R.id.vth_iv_head);
        srcIV.setImageResource(R.drawable.png_anim_refresh_00000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 70 dp whatever the parent asks for, and only the width
        // spec is passed through.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp2px(70), MeasureSpec.EXACTLY));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // The driver is null until the first refresh begins, so a reset before any refresh does
        // nothing.
        if (frameAnimDriver != null) {
            frameAnimDriver.stop();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

        // This replaces the field each time, so onUIReset stops only the driver from the most
        // recent refresh.
        frameAnimDriver = new FrameAnimDriver();
        frameAnimDriver.loadAnimFromXML(R.xml.anim_load, srcIV, true, 0, new FrameAnimDriver.FrameAnimListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onComplete() {
                srcIV.setImageResource(R.drawable.png_anim_refresh_00000);
            }

            @Override
            public void onLoaded() {

            }

            @Override
            public void onLoadFail() {

            }
        });

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {

    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 70 dp at density 2.75 is 192.5
     * + 0.5, giving 193 px.
     */
    protected int dp2px(float dpVal) {
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

}
