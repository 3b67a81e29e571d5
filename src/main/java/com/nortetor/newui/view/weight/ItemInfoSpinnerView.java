/*
 * A settings row that inflates a layout with two dividers, a title, a subtitle and a clickable
 * select label, then styles them from XML attributes. As in the other rows, init must run before
 * initAttr, which writes into the children it finds. Empty titles and subtitles start hidden, and
 * the setContent-style setters show them again. Callers read back the select and subtitle text and
 * attach a click listener to the select label.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.newui.R;

public class ItemInfoSpinnerView extends RelativeLayout {

    View divideTopV;
    View divideBottomV;
    TextView titleTV;
    TextView subTitleTV;
    TextView selectTV;

    public ItemInfoSpinnerView(Context context) {
        super(context);
        init();
    }

    public ItemInfoSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(attrs);
    }

    public ItemInfoSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(attrs);
    }

    void init() {
        inflate(getContext(), R.layout.view_item_spinner, this);
        divideTopV = findViewById(R.id.v_divide_top);
        divideBottomV = findViewById(R.id.v_divide_bottom);
        titleTV = findViewById(R.id.tv_title);
        subTitleTV = findViewById(R.id.tv_subtitle);
        selectTV = findViewById(R.id.tv_btn);
    }

    void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemInfoSpinnerView);
        boolean divideTop = typedArray.getBoolean(R.styleable.ItemInfoSpinnerView_divideTop, false);
        boolean divideBottom = typedArray.getBoolean(R.styleable.ItemInfoSpinnerView_divideBottom, false);
        int divideColor = typedArray.getColor(R.styleable.ItemInfoSpinnerView_divideColor, Color.parseColor("#f5f5f5"));
        String title = typedArray.getString(R.styleable.ItemInfoSpinnerView_title);
        String subTitle = typedArray.getString(R.styleable.ItemInfoSpinnerView_subTitle);
        String subContent = typedArray.getString(R.styleable.ItemInfoSpinnerView_subContent);

        int titleColor = typedArray.getColor(R.styleable.ItemInfoSpinnerView_titleColor, getResources().getColor(R.color.public_textcolor_common_4a));
        int subTitleColor = typedArray.getColor(R.styleable.ItemInfoSpinnerView_subTitleColor, getResources().getColor(R.color.public_textcolor_common_66));
        int subContentColor = typedArray.getColor(R.styleable.ItemInfoSpinnerView_subContentColor, getResources().getColor(R.color.text_white));
        // isSelectType defaults to true, and only a false value strips the select label's
        // background.
        boolean isType = typedArray.getBoolean(R.styleable.ItemInfoSpinnerView_isSelectType, true);
        boolean isBold = typedArray.getBoolean(R.styleable.ItemInfoSpinnerView_isSelectBold, true);


        // Both sizes use -1 to mean the attribute was absent and are otherwise applied as sp.
        int subTitleSize = typedArray.getInt(R.styleable.ItemInfoSpinnerView_subTitleSize, -1);
        int titleSize = typedArray.getInt(R.styleable.ItemInfoSpinnerView_titleSize, -1);

        typedArray.recycle();
        divideTopV.setVisibility(divideTop ? View.VISIBLE : View.GONE);
        divideBottomV.setVisibility(divideBottom ? View.VISIBLE : View.GONE);
        divideTopV.setBackgroundColor(divideColor);
        divideBottomV.setBackgroundColor(divideColor);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }
        titleTV.setTextColor(titleColor);
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleTV.setText(subTitle);
        } else {
            subTitleTV.setVisibility(View.GONE);
        }
        subTitleTV.setTextColor(subTitleColor);

        // Unlike the title, the select label is never hidden here, so an absent subContent just
        // leaves it empty.
        selectTV.setText(subContent);
        selectTV.setTextColor(subContentColor);

        if (!isType) {
            selectTV.setBackground(null);
        }
        if (!isBold) {
            selectTV.getPaint().setFakeBoldText(true);
        }

        if (subTitleSize != -1) {
            subTitleTV.setTextSize(subTitleSize);
        }
        if (titleSize != -1) {
            titleTV.setTextSize(titleSize);
        }

    }

    public void setSubTitleContent(String subTitle) {
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(subTitle);
    }

    /**
     * The int overload treats its argument as a string resource id, not a number, and an id that
     * does not exist throws Resources.NotFoundException.
     */
    public void setSubTitleContent(int subTitle) {
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(subTitle);
    }


    public void setSubTitleColor(int color) {
        subTitleTV.setTextColor(color);
    }

    public void setSubContent(String text) {
        selectTV.setVisibility(VISIBLE);
        selectTV.setText(text);
    }

    public void setSubContent(int text) {
        selectTV.setVisibility(VISIBLE);
        selectTV.setText(text);
    }

    public void setTitleContent(String title) {
        titleTV.setVisibility(VISIBLE);
        titleTV.setText(title);
    }

    public void setTitleContent(int titleId) {
        titleTV.setVisibility(VISIBLE);
        titleTV.setText(titleId);
    }

    /**
     * This changes only the enabled state of the three labels; a disabled select label does not
     * pass clicks on to its listener.
     */
    public void setDirectorySelectEnable(boolean isEnable) {
        titleTV.setEnabled (isEnable);
        selectTV.setEnabled (isEnable);
        subTitleTV.setEnabled (isEnable);
    }

    public void setSubContentColor(int color) {
        selectTV.setTextColor(color);
    }

    public void setOnSelectClickListener(View.OnClickListener listener) {
        selectTV.setOnClickListener(listener);
    }

    /**
     * This returns whatever the label holds now, which is empty text if subContent was never set.
     */
    public CharSequence getSubContent() {
        return selectTV.getText();
    }

    public CharSequence getSubTitle() {
        return subTitleTV.getText();
    }



}
