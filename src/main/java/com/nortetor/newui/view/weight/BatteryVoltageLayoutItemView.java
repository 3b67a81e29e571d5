/*
 * Shows one cell voltage as text and as a bar that is pushed down by a top margin of up to 60 dp.
 * The margin grows as the voltage falls within the min to max range.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.newui.R;
import com.nortetor.newui.view.utils.DeviceUtils;

/**
 * @功能： 设备界面电池电压的子项自定义View
 */
public class BatteryVoltageLayoutItemView extends LinearLayout {

    private Context mContext;
    private View view;

    TextView tvValue;

    private float value;
    private View valueView;

    /**
     * The voltage range mapped onto the 60 dp margin. Values outside it are not clamped.
     */
    private float min = 3.5f;
    private float max = 4.2f;

    public BatteryVoltageLayoutItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BatteryVoltageLayoutItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_battery_voltage_layout_item, this);
        tvValue = (TextView) view.findViewById(R.id.battery_voltage_item_value);
        valueView = view.findViewById(R.id.v_cell_voltage);
    }

    public final void setValue(float value) {
        // The cast requires the bar's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valueView.getLayoutParams();
        // Example: 3.85 gives res = 1 - 0.35/0.7 = 0.5, so a 30 dp margin. 4.2 gives 0 dp and 3.5
        // gives the full 60 dp.
        float res = 1 - (value - min) / (max -min);
        layoutParams.topMargin = (int) (DeviceUtils.dpToPixel(getContext(), 60) * res);
        valueView.setLayoutParams(layoutParams);
        tvValue.setText(value + "");
    }
}
