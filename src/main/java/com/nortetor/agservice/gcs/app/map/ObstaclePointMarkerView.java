/*
 * A marker view showing a single text label, inflated from the obstacle point marker layout. Each
 * constructor inflates the layout and caches the label, so setPointNo can write to it directly.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;

public class ObstaclePointMarkerView extends RelativeLayout {
    private TextView tvPointNo;

    public ObstaclePointMarkerView(Context context) {
        super(context);
        init();
    }

    public ObstaclePointMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObstaclePointMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_obstacle_point_marker, this);
        tvPointNo = (TextView) findViewById(R.id.tv_point_no);
    }

    public void setPointNo(String text) {
        // With a null argument, String.valueOf shows the text "null" instead of failing.
        tvPointNo.setText(String.valueOf(text));
    }
}
