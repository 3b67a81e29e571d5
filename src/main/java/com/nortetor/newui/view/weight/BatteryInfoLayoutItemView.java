/*
 * Inflates a row of name, value and unit texts, filled from the itemName, itemValue and itemUnit
 * attributes and changeable later through the setters. The attribute constructor reads the
 * attributes before inflating so setView can push them into the text views. The one-argument
 * constructor leaves all three fields null, so the layout's own texts stay.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.newui.R;

/**
 * @功能： 智能电池的子布局
 */
public class BatteryInfoLayoutItemView extends LinearLayout {
    private Context mContext;
    private View view;
    private TextView nameView;
    private TextView valueView;
    private TextView unitView;

    private String name;
    private String value;
    private String unit;
    public BatteryInfoLayoutItemView(Context context) {
        super(context);
        mContext = context;
        setView();
    }

    public BatteryInfoLayoutItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Must run before setView, which reads the fields this fills.
        initAttrs(context, attrs);
        setView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryInfoLayoutItemView);
        name = a.getString(R.styleable.BatteryInfoLayoutItemView_itemName);
        value = a.getString(R.styleable.BatteryInfoLayoutItemView_itemValue);
        unit = a.getString(R.styleable.BatteryInfoLayoutItemView_itemUnit);
        a.recycle();
    }

    private void setView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_battery_info_layout_item, this);
        nameView = (TextView) view.findViewById(R.id.battery_info_item_name);
        valueView = (TextView) view.findViewById(R.id.battery_info_item_value);
        unitView = (TextView) view.findViewById(R.id.battery_info_item_unit);

        // Each setter ignores null, so an absent attribute keeps the text from the inflated
        // layout.
        setName(name);
        setValue(value);
        setUnit(unit);
    }

    /**
     * A null argument leaves the current text in place.
     */
    public void setName(String nameStr) {
        if (nameStr != null)
            nameView.setText(nameStr);
    }

    public void setValue(String valueStr) {
        if (valueStr != null) {
            valueView.setText(valueStr);
        }
    }

    /**
     * %s prints the double's usual Java string, e.g. 3.7 as "3.7" and 4 as "4.0". A primitive
     * cannot be null, so there is no guard.
     */
    public void setValue(double valueDouble) {
        valueView.setText(String.format("%s", valueDouble));
    }

    public void setUnit(String unitStr) {
        if (unitStr != null) {
            unitView.setText(unitStr);
        }
    }
}
