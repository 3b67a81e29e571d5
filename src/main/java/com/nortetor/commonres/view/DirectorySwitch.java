/*
 * A list-row view that inflates a layout with optional dividers, a title, a subtitle, a voltage
 * label and a Switch, and configures them from DirectorySwitch XML attributes. Construction
 * inflates and caches the children, then applies attributes when given, including the initial
 * checked state. Callers read and set the switch state, register a checked-change listener, show a
 * voltage value and enable or disable the switch.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class DirectorySwitch extends RelativeLayout {

    View divideTopV, divideBottomV;
    TextView titleTV;
    TextView subTitleTV;
    TextView tvVoltage;
    Switch switchSW;

    public DirectorySwitch(Context context) {
        super(context);

        init();
    }


    /**
     * Attributes are applied only by the XML constructors, after init has cached the child views.
     */
    public DirectorySwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
        initAttr(attrs);
    }

    public DirectorySwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        initAttr(attrs);
    }

    void init() {
        inflate(getContext(), R.layout.public_directory_switch, this);
        divideTopV = findViewById(R.id.v_divide_top);
        divideBottomV = findViewById(R.id.v_divide_bottom);

        titleTV = (TextView) findViewById(R.id.tv_title);
        subTitleTV = (TextView) findViewById(R.id.tv_subtitle);
        switchSW = (Switch) findViewById(R.id.switch_btn);
        // Not touched by initAttr; the label keeps the layout's state until setVoltage is called.
        tvVoltage = (TextView) findViewById(R.id.tv_voltage);
    }

    /**
     * Divider defaults: hidden, light grey; text colors fall back to shared color resources.
     */
    void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DirectorySwitch);
        boolean divideTop = typedArray.getBoolean(R.styleable.DirectorySwitch_divideTop, false);
        boolean divideBottom = typedArray.getBoolean(R.styleable.DirectorySwitch_divideBottom, false);
        int divideColor = typedArray.getColor(R.styleable.DirectorySwitch_divideColor, Color.parseColor("#f5f5f5"));

        String title = typedArray.getString(R.styleable.DirectorySwitch_title);
        String subTitle = typedArray.getString(R.styleable.DirectorySwitch_subTitle);

        int titleColor = typedArray.getColor(R.styleable.DirectorySwitch_titleColor, getResources().getColor(R.color.public_textcolor_common_4a));
        int subTitleColor = typedArray.getColor(R.styleable.DirectorySwitch_subTitleColor, getResources().getColor(R.color.public_textcolor_common_66));

        divideTopV.setVisibility(divideTop?View.VISIBLE : View.GONE);
        divideBottomV.setVisibility(divideBottom?View.VISIBLE : View.GONE);
        divideTopV.setBackgroundColor(divideColor);
        divideBottomV.setBackgroundColor(divideColor);

        if(!TextUtils.isEmpty(title))titleTV.setText(title);
        else titleTV.setVisibility(GONE);
        titleTV.setTextColor(titleColor);


        if(!TextUtils.isEmpty(subTitle))subTitleTV.setText(subTitle);
        else subTitleTV.setVisibility(GONE);
        subTitleTV.setTextColor(subTitleColor);

        // Applied during construction, before any caller could register a listener, so no change
        // callback fires here.
        boolean checked = typedArray.getBoolean(R.styleable.DirectorySwitch_checked,false);
        switchSW.setChecked(checked);

        // -1 keeps the layout's title size; other values are applied in sp.
        int titleSize = typedArray.getInt(R.styleable.DirectoryBar_titleSize,-1);
        if(titleSize != -1)titleTV.setTextSize(titleSize);
    }

    public void setSubTitleContent(String str) {
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(str);
    }

    /**
     * Same result as isChecked.
     */
    public boolean getSwitchState() {
        return switchSW.isChecked();
    }

    public void setSubTitleColor(int color) {
        subTitleTV.setTextColor(color);
    }

    /**
     * Listener goes on the inner Switch; null removes it.
     */
    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener){
        switchSW.setOnCheckedChangeListener(listener);
    }

    /**
     * When the state actually changes, CompoundButton notifies the registered listener.
     */
    public void setChecked(boolean isChecked) {
        switchSW.setChecked(isChecked);
    }

    public boolean isChecked() {
        return switchSW.isChecked();
    }

    public void setVoltage(float voltage){
        // Exactly 0 hides the label but keeps its space (INVISIBLE). Otherwise one decimal plus
        // "v": 3.75f shows as 3.8v. String.format uses the default locale, so the decimal
        // separator can be a comma.
        if (voltage != 0) {
            tvVoltage.setVisibility(View.VISIBLE);
            tvVoltage.setText(String.format("%.1f", voltage)+"v");
        } else {
            tvVoltage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both enabled and clickable are set so the switch neither changes nor responds to taps when
     * disabled.
     */
    public void setSwitchEnable(boolean isEnable){
        switchSW.setEnabled(isEnable);
        switchSW.setClickable(isEnable);
    }
}
