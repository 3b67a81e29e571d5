/*
 * A list-row view that inflates a fixed layout with optional top and bottom dividers, a title, a
 * subtitle, an enter icon and a value text, and configures them from DirectoryBar XML attributes.
 * The constructors first inflate and look up the children, then, when attributes are given, apply
 * them; any empty text attribute hides its view. Public setters later change or append the
 * subtitle and value text and always make those views visible again.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class DirectoryBar extends RelativeLayout {

    View divideTopV, divideBottomV;
    TextView titleTV;
    TextView subTitleTV;
    ImageView enterIV;
    TextView valueTV;

    public DirectoryBar(Context context) {
        super(context);

        init();
    }


    /**
     * The XML constructors run init before initAttr; the one-argument constructor skips initAttr,
     * so children keep whatever the inflated layout defines.
     */
    public DirectoryBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
        initAttr(attrs);
    }

    public DirectoryBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        initAttr(attrs);
    }

    /**
     * Inflates the layout into this view and caches its children; it must run before initAttr,
     * which uses every one of these fields.
     */
    void init() {
        inflate(getContext(), R.layout.public_directory_bar, this);
        divideTopV = findViewById(R.id.v_divide_top);
        divideBottomV = findViewById(R.id.v_divide_bottom);

        titleTV = (TextView) findViewById(R.id.tv_title);
        subTitleTV = (TextView) findViewById(R.id.tv_subtitle);
        enterIV = (ImageView) findViewById(R.id.iv_enter);

        valueTV = (TextView) findViewById(R.id.tv_value);
    }

    void initAttr(AttributeSet attrs){
        // Defaults when an attribute is absent: both dividers hidden, divider color a light grey
        // literal, enter icon shown.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DirectoryBar);
        boolean divideTop = typedArray.getBoolean(R.styleable.DirectoryBar_divideTop, false);
        boolean divideBottom = typedArray.getBoolean(R.styleable.DirectoryBar_divideBottom, false);
        int divideColor = typedArray.getColor(R.styleable.DirectoryBar_divideColor, Color.parseColor("#f5f5f5"));

        String title = typedArray.getString(R.styleable.DirectoryBar_title);
        String subTitle = typedArray.getString(R.styleable.DirectoryBar_subTitle);

        int titleColor = typedArray.getColor(R.styleable.DirectoryBar_titleColor, getResources().getColor(R.color.public_textcolor_common_4a));
        int subTitleColor = typedArray.getColor(R.styleable.DirectoryBar_subTitleColor, getResources().getColor(R.color.public_textcolor_common_66));
        boolean showEnterIcon = typedArray.getBoolean(R.styleable.DirectoryBar_enterIcon, true);

        divideTopV.setVisibility(divideTop?View.VISIBLE : View.GONE);
        divideBottomV.setVisibility(divideBottom?View.VISIBLE : View.GONE);
        divideTopV.setBackgroundColor(divideColor);
        divideBottomV.setBackgroundColor(divideColor);

        // A missing or empty title hides the title view, but its color is still applied.
        if(!TextUtils.isEmpty(title))titleTV.setText(title);
        else titleTV.setVisibility(GONE);
        titleTV.setTextColor(titleColor);


        if(!TextUtils.isEmpty(subTitle))subTitleTV.setText(subTitle);
        else subTitleTV.setVisibility(GONE);
        subTitleTV.setTextColor(subTitleColor);

        enterIV.setVisibility(showEnterIcon?VISIBLE:GONE);

        // The value view is shown only when the value attribute is non-empty; its default color is
        // the public white resource.
        int valueColor = typedArray.getColor(R.styleable.DirectoryBar_valueColor,getResources().getColor(R.color.public_white));
        valueTV.setTextColor(valueColor);
        String value = typedArray.getString(R.styleable.DirectoryBar_value);
        if(!TextUtils.isEmpty(value)){
            valueTV.setText(value);
            valueTV.setVisibility(View.VISIBLE);
        }else {
            valueTV.setVisibility(View.GONE);
        }

        // Read as a plain integer; -1 means keep the layout's size, and any other number is
        // applied in sp by setTextSize(float).
        int titleSize = typedArray.getInt(R.styleable.DirectoryBar_titleSize,-1);
        if(titleSize != -1)titleTV.setTextSize(titleSize);
    }

    /**
     * 设置文本
     *
     * @param text
     */
    public void setValueContent(String text) {
        // Replaces the value text and re-shows the view even if initAttr hid it.
        valueTV.setVisibility(View.VISIBLE);
        valueTV.setText(text);
    }

    /**
     * 在原有文本后面追加新的文本内容
     *
     * @param text
     */
    public void setValueContent(CharSequence text) {
        // Unlike the String overload, this one appends; Java picks the overload by static type, so
        // a String argument replaces and a CharSequence argument appends.
        valueTV.setVisibility(View.VISIBLE);
        valueTV.append(text);
    }

    /**
     * 设置subtitle 内容
     * @param str
     */
    public void setSubTitleContent(String str) {
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(str);
    }

    /**
     * 追加subtitle 内容
     *
     * @param text
     */
    public void appendSubTitleContent(CharSequence text) {
        // Appends to the current subtitle rather than replacing it, and re-shows a subtitle hidden
        // at inflation.
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.append(text);
    }

    public void setSubTitleColor(int color){
        subTitleTV.setTextColor(color);
    }
}
