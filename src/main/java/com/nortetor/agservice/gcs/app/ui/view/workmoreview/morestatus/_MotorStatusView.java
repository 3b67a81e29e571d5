/*
 * A LinearLayout that shows one motor's status: its number, online state, output, speed, current
 * and temperature. Each constructor calls init, which inflates the row layout into this view,
 * binds the six TextViews with ButterKnife and fills placeholder values. Callers then refresh the
 * row through initData, which returns the view so calls can be chained.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.morestatus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.gcs.R;

//  MotorStatusView
//    N/A  在线   1  65065 5.5A 45°
public class _MotorStatusView extends LinearLayout {

    @BindView(R.id.tv_no)
    TextView noTV;
    @BindView(R.id.tv_online_state)
    TextView onlineStateTV;
    @BindView(R.id.tv_output)
    TextView outputTV;
    @BindView(R.id.tv_speed)
    TextView speedTV;
    @BindView(R.id.tv_current)
    TextView currentTV;
    @BindView(R.id.tv_temperature)
    TextView temperatureTV;

    public _MotorStatusView(Context context) {
        super(context);

        init();
    }

    public _MotorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public _MotorStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    void init(){
        // Passing this as the root attaches the inflated children to this view, so
        // ButterKnife.bind on the next line can find their ids; binding before inflating would
        // find nothing.
        inflate(getContext(), R.layout.view_motor_status_view, this);
        ButterKnife.bind(this);

        // Starting values: "N/A" as the number, the offline style, and zeros shown as "0", "0",
        // "0.0" and "0.0".
        initData("N/A", false, 0, 0, 0.0f, 0.0f);
    }

    /**
     * Numbers are turned into text with plain string concatenation: current 5.5f shows as "5.5",
     * and temperature 45.0f shows as "45.0", not "45".
     */
    public _MotorStatusView initData(String NO, boolean onlineState, int output, int speed, float current, float temperature){
        this.noTV.setText(NO);
        // The green/online or red/outline text is the only styling this method changes.
        if(onlineState){
            this.onlineStateTV.setTextColor(getResources().getColor(R.color.public_green));
            this.onlineStateTV.setText(getResources().getString(R.string.online));

        }else{
            this.onlineStateTV.setTextColor(Color.RED);
            this.onlineStateTV.setText(getResources().getString(R.string.outline));
        }
        this.outputTV.setText(""+output);
        this.speedTV.setText(""+speed);
        this.currentTV.setText(""+current);
        this.temperatureTV.setText(""+temperature);
        return this;
    }
}
