/*
 * A compound layout with zoom-in and zoom-out buttons that forward clicks to a map feature. Every
 * constructor inflates the zoom layout into this view, binds both buttons and attaches their
 * listeners. Each click calls zoomIn or zoomOut on whichever BaseMapFeature setMapFeature last
 * supplied.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.R2;

public class MapZoom extends LinearLayout {

    @BindView(R2.id.btn_zoom_in)
    ImageView mBtnZoomIn;
    @BindView(R2.id.btn_zoom_out)
    ImageView mBtnZoomOut;
    BaseMapFeature mBaseMapFeature;

    public MapZoom(Context context) {
        super(context);
        init();
    }

    public MapZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapZoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        inflate(getContext(), R.layout.view_map_zoom ,this);
        // Binding must follow inflation, because the button ids exist only once the layout is
        // attached to this view.
        ButterKnife.bind(this);

        mBtnZoomIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no feature set yet, clicks are ignored.
                if (mBaseMapFeature != null) {
                    mBaseMapFeature.zoomIn();
                }
            }
        });

        mBtnZoomOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaseMapFeature != null) {
                    mBaseMapFeature.zoomOut();
                }
            }
        });

    }

    /**
     * The listeners read this field on each click, so it can be set or replaced, or cleared with
     * null, at any time.
     */
    public void setMapFeature(BaseMapFeature mapFeature) {
        mBaseMapFeature = mapFeature;
    }


}
