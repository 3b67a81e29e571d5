/*
 * A RelativeLayout that inflates view_line_point_marker and switches its ImageView between two
 * icons: check shows ic_marker_beginpoint and uncheck shows ic_marker_endpoint.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortetor.agservice.gcs.R;

public class LinePointMarkerView extends RelativeLayout {

    private ImageView ivLinePoint;

    public LinePointMarkerView(Context context) {
        super(context);
        init();
    }

    public LinePointMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinePointMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor so ivLinePoint is bound before check or uncheck.
     */
    private void init() {
        inflate(getContext(), R.layout.view_line_point_marker, this);
        ivLinePoint = (ImageView) findViewById(R.id.iv_line_point);
    }

    /**
     * Each call only swaps the image; no checked state is stored.
     */
    public void check() {
        ivLinePoint.setImageResource(R.mipmap.ic_marker_beginpoint);
    }


    public void uncheck() {
        ivLinePoint.setImageResource(R.mipmap.ic_marker_endpoint);
    }

}
