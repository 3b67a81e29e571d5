/*
 * A projection point marker with a number label and a distance label, styled by a type code. Each
 * constructor inflates the projection point marker layout and caches both labels. setPointNo and
 * setDistance write plain text. setPointType first sets the number label to 23 dp square, then
 * chooses a background for codes 0 to 5, and code 1 also shrinks the label to 10 dp.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.utils.DensityUtil;

public class ProjectionPointMarkerView extends RelativeLayout {

    private TextView tvPointNo;
    private TextView tvPointDistance;
    /**
     * Holds the code from the latest setPointType call; 0 before any call.
     */
    private int pointType = 0;

    public ProjectionPointMarkerView(Context context) {
        super(context);
        init();
    }

    public ProjectionPointMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectionPointMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_projection_point_marker, this);
        tvPointNo = (TextView) findViewById(R.id.tv_point_no);

        if (pointType == 1) {
            tvPointNo.setBackgroundResource(R.mipmap.ic_barrier_point);
        }

        tvPointDistance = (TextView) findViewById(R.id.tv_point_distance);
    }

    public void setPointNo(int index) {
        tvPointNo.setText(String.valueOf(index));
    }

    public void setDistance(int distance) {
        // The integer comes first and the R.string.m text follows, e.g. 7 shows as "7" then that
        // text.
        tvPointDistance.setText(distance + getResources().getString(R.string.m));
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;

        // Resetting to 23 dp before the type check means a label shrunk for code 1 goes back to
        // full size when the type later changes. The branches below reuse this params object.
        ViewGroup.LayoutParams layoutParams = tvPointNo.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtil.dp2px(getContext(), 23);
            layoutParams.width = DensityUtil.dp2px(getContext(), 23);
            tvPointNo.setLayoutParams(layoutParams);
        }

        if (tvPointNo == null) {
            return;
        }
        // For an unmatched code the earlier background is kept, while the size is still reset to
        // 23 dp.
        if (pointType == 0) {
            tvPointNo.setBackgroundResource(R.mipmap.ic_border_point);
        } else if (pointType == 1) {//障碍物点
            // For code 1 the background is a red round shape, drawn as a 10 dp dot.
            tvPointNo.setBackgroundResource(R.drawable.bg_round_red_ff3b3b);

            if (layoutParams != null) {
                layoutParams.height = DensityUtil.dp2px(getContext(), 10);
                layoutParams.width = DensityUtil.dp2px(getContext(), 10);
                tvPointNo.setLayoutParams(layoutParams);
            }
        }else if (pointType == 2){
            tvPointNo.setBackgroundResource(R.mipmap.ic_efence_point);
        } else if (pointType == 3){
            tvPointNo.setBackgroundResource(R.mipmap.ic_reference_point);
        } else if (pointType == 4){
            // Code 4 uses the same checked image as code 5.
            tvPointNo.setBackgroundResource(R.mipmap.ic_barrier_point_checked);
        } else if (pointType == 5){//被选中的禁飞区
            tvPointNo.setBackgroundResource(R.mipmap.ic_barrier_point_checked);
        }
    }
}
