/*
 * A settings row that inflates a layout with two divider lines, a title, a subtitle, a Switch and
 * a voltage label, then styles those children from XML attributes. Each constructor calls init
 * before initAttr, because initAttr writes straight into the child views that init looks up. The
 * one-argument constructor skips initAttr, so the inflated layout keeps its own defaults. After
 * construction, callers drive the switch, subtitle and voltage through the public setters, each of
 * which forwards to one child view.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.nortetor.newui.R;

public class DirectorySwitch extends RelativeLayout {

    View divideTopV;
    View divideBottomV;
    TextView titleTV;
    TextView subTitleTV;
    Switch switchSW;
    TextView tvVoltage;

    public DirectorySwitch(Context context) {
        super(context);
        init();
    }

    public DirectorySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(attrs);
    }

    public DirectorySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(attrs);
    }

    /**
     * If the layout lacks any of these ids, the matching field stays null and the first setter
     * that uses it throws a NullPointerException.
     */
    void init(){
        inflate(getContext(), R.layout.public_directory_switch,this);
        divideTopV =  findViewById(R.id.v_divide_top);
        divideBottomV =  findViewById(R.id.v_divide_bottom);
        titleTV  = findViewById(R.id.tv_title);
        subTitleTV = findViewById(R.id.tv_subtitle);
        switchSW  = findViewById(R.id.switch_btn);
        tvVoltage = findViewById(R.id.tv_voltage);
    }

    void initAttr(AttributeSet attrs){
        // Every attribute is copied into a local before recycle, because the TypedArray must not
        // be read after it is recycled.
        TypedArray typedArray =   getContext().obtainStyledAttributes(attrs,R.styleable.DirectorySwitch);
        boolean divideTop = typedArray.getBoolean(R.styleable.DirectorySwitch_divideTop,false);
        boolean divideBottom = typedArray.getBoolean(R.styleable.DirectorySwitch_divideBottom,false);
        int divideColor = typedArray.getColor(R.styleable.DirectorySwitch_divideColor,Color.parseColor("#f5f5f5"));
        String title = typedArray.getString(R.styleable.DirectorySwitch_title);
        String subTitle = typedArray.getString(R.styleable.DirectorySwitch_subTitle);

        int titleColor = typedArray.getColor(R.styleable.DirectorySwitch_titleColor,getResources().getColor(R.color.public_textcolor_common_4a));
        int subTitleColor = typedArray.getColor(R.styleable.DirectorySwitch_subTitleColor,getResources().getColor(R.color.public_textcolor_common_66));
        boolean isChecked = typedArray.getBoolean(R.styleable.DirectorySwitch_checked,false);
        // The size is read as a raw int, and -1 means the attribute was absent, so the layout's
        // size is kept; setTextSize(int) treats the number as sp, so 16 gives 16sp.
        int titleSize = typedArray.getInt(R.styleable.DirectorySwitch_titleSize,-1);
        typedArray.recycle();
        divideTopV.setVisibility(divideTop?VISIBLE:GONE);
        divideBottomV.setVisibility(divideBottom?VISIBLE:GONE);
        divideTopV.setBackgroundColor(divideColor);
        divideBottomV.setBackgroundColor(divideColor);
        // An absent or empty title sets the view GONE so it takes no room, but its color is still
        // applied below.
        if(!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }else {
            titleTV.setVisibility(GONE);
        }
        titleTV.setTextColor(titleColor);
        if(!TextUtils.isEmpty(subTitle)) {
            subTitleTV.setText(subTitle);
        }else {
            subTitleTV.setVisibility(GONE);
        }
        subTitleTV.setTextColor(subTitleColor);

        // Only the public setter attaches a listener, so this initial check state reaches no
        // listener.
        switchSW.setChecked(isChecked);


        if (titleSize != -1){
            titleTV.setTextSize(titleSize);
        }

    }


    /**
     * The subtitle is made visible again here because initAttr hides it when the attribute was
     * empty.
     */
    public void setSubTitleContent(String subTitle){
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(subTitle);
    }

    public boolean getSwitchState(){
     return    switchSW.isChecked();
    }

    public void setSubTitleColor(int color){
        subTitleTV.setTextColor(color);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        switchSW.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean isChecked){
        switchSW.setChecked(isChecked);
    }

    public boolean isChecked(){
       return  switchSW.isChecked();
    }

    /**
     * Only an exact 0.0f hides the label, and INVISIBLE keeps its space in the row; 3.46f shows as
     * "3.5v", with the decimal mark of the default locale.
     */
    public void setVoltage(float voltage) {
        if (voltage != 0.0f) {
            tvVoltage.setVisibility(VISIBLE);
            tvVoltage.setText(String.format("%.1f", voltage) + "v");
        }else {
            tvVoltage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Both flags are cleared so the switch neither looks active nor accepts taps, and both are
     * restored by passing true.
     */
    public void setSwitchEnable(boolean isEnable) {
        switchSW.setEnabled(isEnable);
        switchSW.setClickable(isEnable);
    }
}
