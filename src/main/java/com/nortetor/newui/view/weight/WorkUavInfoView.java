/*
 * A compound widget that inflates a value, icon and description layout into itself. With the
 * two-argument constructor it first reads the value, description, icon, underline flag, icon
 * visibility and value text size from XML attributes, then applies them in initView. The
 * one-argument constructor skips the attributes, so the null or false fields leave the texts and
 * icon as laid out, and the icon is made INVISIBLE.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.newui.R;

public class WorkUavInfoView extends LinearLayout {

    private Context mContext;

    private String value;
    private String description;
    private boolean isUnderLine;
    private boolean isShowIcon;
    private Drawable icon;

    private float valueSize;

    private View view;
    private TextView valueView;
    private ImageView iconView;
    private TextView descriptionView;

    public WorkUavInfoView(Context context) {
        super(context);
        mContext = context;

        initView();
    }

    public WorkUavInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initAttrs must run before initView, because initView applies the fields that it fills.
        initAttrs(context, attrs);
        initView();

    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WorkUavInfoView);
        value = typedArray.getString(R.styleable.WorkUavInfoView_itemValue);
        description = typedArray.getString(R.styleable.WorkUavInfoView_description);
        icon = typedArray.getDrawable(R.styleable.WorkUavInfoView_itemIcon);
        isUnderLine = typedArray.getBoolean(R.styleable.WorkUavInfoView_underline, false);
        isShowIcon = typedArray.getBoolean(R.styleable.WorkUavInfoView_isShowIcon, false);
        // getDimension returns pixels, and 0 is used to mean that the attribute was not given.
        valueSize = typedArray.getDimension(R.styleable.WorkUavInfoView_itemValueSize, 0);
        typedArray.recycle();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_work_uav_info, this);
        valueView = (TextView) view.findViewById(R.id.work_uav_info_value);
        iconView = (ImageView) view.findViewById(R.id.work_uav_info_icon);
        descriptionView = (TextView) view.findViewById(R.id.work_uav_info_description);

        setValue(value);
        setDescription(description);
        setIcon(icon);
        setIconVisibility(isShowIcon);
        // A size of 0 keeps the text size from the layout.
        if (valueSize != 0) {
            setValueSize(valueSize);
        }


        addUnderLine(isUnderLine);
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 1.75 gives 17.5 + 0.5 = 18 px.
     */
    private int dp2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setValueSize(float valueSize) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
    }

    public void setValue(String value) {
        if (value != null) {
            valueView.setText(value);
        }
    }

    public void setValue(double value) {
        // Uses Java's double-to-string form, so 3 shows as "3.0" and 2.5 as "2.5".
        valueView.setText(""+value);
    }

    public void setDescription(String description) {
        if (description != null) {
            descriptionView.setText(description);
        }
    }

    public void setIcon(Drawable icon) {
        if (icon != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the icon's space stays in the layout.
     */
    public void setIconVisibility(boolean isShowIcon) {
        if (isShowIcon) {
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(INVISIBLE);
        }
    }

    public void addUnderLine(boolean isUnderLine) {
        if (isUnderLine) {
            // setFlags replaces all of the paint's flags with the underline flag, so anti-aliasing
            // is turned back on right after. Passing false never removes an existing underline.
            valueView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            valueView.getPaint().setAntiAlias(true);
        }
    }
}
