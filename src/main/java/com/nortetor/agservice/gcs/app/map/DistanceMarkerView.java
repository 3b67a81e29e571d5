/*
 * A RelativeLayout that inflates view_distance into itself and shows a distance as text with one
 * decimal place and an "m" suffix.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;

import java.text.DecimalFormat;

public class DistanceMarkerView extends RelativeLayout {

    private TextView tvPointDistance;

    public DistanceMarkerView(Context context) {
        super(context);
        init();
    }

    public DistanceMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DistanceMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so tvPointDistance is bound before showDistanceView can run.
     */
    private void init() {
        inflate(getContext(), R.layout.view_distance, this);
        tvPointDistance = (TextView) findViewById(R.id.tv_point_distance);
    }

    public void showDistanceView(double distance) {
        // Pattern "0.0" keeps one decimal and no grouping: 12.34 gives "12.3m" and 1234.56 gives
        // "1234.6m".
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        tvPointDistance.setText(decimalFormat.format(distance) +"m");
        tvPointDistance.setVisibility(VISIBLE);
    }
}
