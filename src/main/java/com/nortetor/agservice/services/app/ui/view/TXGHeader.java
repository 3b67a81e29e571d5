/*
 * Pull-to-refresh header for the IRefreshHeader interface that shows a still first frame and plays
 * a frame animation while refreshing. refreshing() builds a new FrameAnimDriver over the image
 * view, reset() stops the most recent one, and the driver's completion callback puts the first
 * frame back. Drag progress and completion are ignored.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;
import com.nortetor.agservice.services.R;

public class TXGHeader extends LinearLayout implements IRefreshHeader{

    ImageView srcIV;
    FrameAnimDriver frameAnimDriver;

    public TXGHeader(Context context) {
        super(context);
        initView();
    }

    public TXGHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TXGHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * inflate attaches the layout into this view, so findViewById can then find the image view
     * inside it.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_lv_head, this);
        srcIV = (ImageView)findViewById(R.id.vth_iv_head);
        srcIV.setImageResource(R.mipmap.png_anim_refresh_00000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; the header is always exactly 70dp high.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp2px(70), MeasureSpec.EXACTLY));
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 70dp gives 140.5, cast to 140; at 1.5 it gives
     * 105.5, which becomes 105.
     */
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void reset() {
        // Null until refreshing() first runs, so a reset before any refresh does nothing.
        if (frameAnimDriver!=null) {
            frameAnimDriver.stop();
        }

    }

    @Override
    public void refreshing() {
        // A new driver replaces the field on each call, so reset() can stop only the latest one.
        frameAnimDriver = new FrameAnimDriver();
        frameAnimDriver.loadAnimFromXML(R.xml.anim_load, srcIV, true, 0, new FrameAnimDriver.FrameAnimListener() {
            @Override
            public void onLoaded() {}

            @Override
            public void onStart() {}

            @Override
            public void onRepeat() {}

            @Override
            public void onComplete() {
                srcIV.setImageResource(R.mipmap.png_anim_refresh_00000);
            }

            @Override
            public void onLoadFail() {}
        });
    }

    @Override
    public void complete() {}

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshHeight, boolean isTouch, State state) {

    }


    @Override
    public void pull() {

    }
}
