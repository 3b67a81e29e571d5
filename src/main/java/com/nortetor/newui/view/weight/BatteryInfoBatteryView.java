/*
 * Inflates a battery layout and shows a percentage both as text and as a bar inside it. setValue
 * maps the value from the min to max range onto a right margin of up to 106 dp, so a higher value
 * leaves a smaller margin and a longer bar.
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
 * @功能： 设备界面电池信息电池的自定义view
 */
public class BatteryInfoBatteryView extends LinearLayout {


    private Context mContext;
    private View view;

    TextView tvValue;

    private View valueView;

    /**
     * The range setValue maps from. Values are not clamped to it.
     */
    private float min = 0;
    private float max = 100;

    public BatteryInfoBatteryView(Context context) {
        super(context);
        mContext = context;
        setView();
    }

    public BatteryInfoBatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setView();
    }

    private void setView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_battery_info_battery, this);
        tvValue = (TextView) view.findViewById(R.id.battery_percent_text);
        valueView = view.findViewById(R.id.v_battery_value);
    }

    public final void setValue(int value) {
        tvValue.setText(value + "");
        // The cast requires the bar's parent in the layout to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valueView.getLayoutParams();
        // Example: value 75 gives res = 1 - 75/100 = 0.25, so the margin is a quarter of 106 dp
        // and the bar covers three quarters.
        float res = 1 - (value - min) / (max -min);
        layoutParams.rightMargin = (int) (DeviceUtils.dpToPixel(getContext(), 106) * res);
        valueView.setLayoutParams(layoutParams);
    }
}
