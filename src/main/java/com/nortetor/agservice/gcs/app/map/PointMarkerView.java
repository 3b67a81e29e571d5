/*
 * A map point marker with a number label and a distance label; a type code chooses its look. Each
 * constructor inflates the point marker layout and caches both labels. setPointNo and setDistance
 * then write text. setPointType resets the number label to 23 dp square and picks a background for
 * codes 0 to 5, shrinking the label to 10 dp for code 1.
 */
package com.nortetor.agservice.gcs.app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonres.utils.DensityUtil;

public class PointMarkerView extends RelativeLayout {

    private TextView tvPointNo;
    private TextView tvPointDistance;
    /**
     * Type code last passed to setPointType; it stays 0 until then.
     */
    private int pointType = 0;

    public PointMarkerView(Context context) {
        super(context);
        init();
    }

    public PointMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_point_marker, this);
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
        // The number is followed by the text of the R.string.m resource, so 12 shows as "12" plus
        // that text.
        tvPointDistance.setText(distance + getResources().getString(R.string.m));
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;

        // The size is reset to 23 dp before the type is checked, so a label shrunk for code 1
        // regains its full size when the type changes. The same params object is reused below.
        ViewGroup.LayoutParams layoutParams = tvPointNo.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtil.dp2px(getContext(), 23);
            layoutParams.width = DensityUtil.dp2px(getContext(), 23);
            tvPointNo.setLayoutParams(layoutParams);
        }

        if (tvPointNo == null) {
            return;
        }
        // For codes outside 0 to 5, the previous background stays, but the label still takes the
        // 23 dp size.
        if (pointType == 0) {
            tvPointNo.setBackgroundResource(R.mipmap.ic_border_point);
        } else if (pointType == 1) {//障碍物点
            // Code 1 swaps the image for a red round background and a 10 dp dot.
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
            // Codes 4 and 5 share the same checked image.
            tvPointNo.setBackgroundResource(R.mipmap.ic_barrier_point_checked);
        } else if (pointType == 5){//被选中的禁飞区
            tvPointNo.setBackgroundResource(R.mipmap.ic_barrier_point_checked);
        }
    }
}
