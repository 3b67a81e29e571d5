/*
 * A list-row view that inflates a layout holding optional dividers, a title, a subtitle and a
 * button, and configures them from DirectoryButton XML attributes. Construction inflates and
 * caches the children first, then applies attributes when they are given. Callers can then set the
 * subtitle from text or a string resource, rename the button and attach its click listener.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class DirectoryButton extends RelativeLayout {

    View divideTopV, divideBottomV;
    TextView titleTV;
    TextView subTitleTV;
    Button btnStart;

    public DirectoryButton(Context context) {
        super(context);

        init();
    }


    /**
     * Both XML constructors call init before initAttr because initAttr dereferences the child
     * fields; the one-argument constructor never reads attributes.
     */
    public DirectoryButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
        initAttr(attrs);
    }

    public DirectoryButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        initAttr(attrs);
    }

    /**
     * Looks up the children of the layout inflated into this view; a missing id leaves a field
     * null and the next use throws.
     */
    void init() {
        inflate(getContext(), R.layout.public_directory_button, this);
        divideTopV = findViewById(R.id.v_divide_top);
        divideBottomV = findViewById(R.id.v_divide_bottom);

        titleTV = (TextView) findViewById(R.id.tv_title);
        subTitleTV = (TextView) findViewById(R.id.tv_subtitle);
        btnStart = (Button) findViewById(R.id.btn_start);
    }

    /**
     * Divider defaults: hidden, light grey. Title and subtitle colors fall back to shared color
     * resources.
     */
    void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DirectoryButton);
        boolean divideTop = typedArray.getBoolean(R.styleable.DirectoryButton_divideTop, false);
        boolean divideBottom = typedArray.getBoolean(R.styleable.DirectoryButton_divideBottom, false);
        int divideColor = typedArray.getColor(R.styleable.DirectoryButton_divideColor, Color.parseColor("#f5f5f5"));

        String title = typedArray.getString(R.styleable.DirectoryButton_title);
        String subTitle = typedArray.getString(R.styleable.DirectoryButton_subTitle);

        int titleColor = typedArray.getColor(R.styleable.DirectoryButton_titleColor, getResources().getColor(R.color.public_textcolor_common_4a));
        int subTitleColor = typedArray.getColor(R.styleable.DirectoryButton_subTitleColor, getResources().getColor(R.color.public_textcolor_common_66));

        divideTopV.setVisibility(divideTop?View.VISIBLE : View.GONE);
        divideBottomV.setVisibility(divideBottom?View.VISIBLE : View.GONE);
        divideTopV.setBackgroundColor(divideColor);
        divideBottomV.setBackgroundColor(divideColor);

        if(!TextUtils.isEmpty(title))titleTV.setText(title);
        else titleTV.setVisibility(GONE);
        titleTV.setTextColor(titleColor);


        // An empty or missing subtitle hides the view; setSubTitleContent later shows it again.
        if(!TextUtils.isEmpty(subTitle)) {
            subTitleTV.setText(subTitle);
        }
        else subTitleTV.setVisibility(GONE);
        subTitleTV.setTextColor(subTitleColor);

        // -1 keeps the layout's text size; other values go to setTextSize(float), which uses sp.
        int titleSize = typedArray.getInt(R.styleable.DirectoryButton_titleSize,-1);
        if(titleSize != -1)titleTV.setTextSize(titleSize);

        // When btnName is absent getString returns null, and TextView shows null as empty text.
        String btnName = typedArray.getString(R.styleable.DirectoryButton_btnName);
        btnStart.setText(btnName);

        // Button text defaults to the public white color resource.
        int btnTextColor = typedArray.getColor(R.styleable.DirectoryButton_btnTextColor,
                getResources().getColor(R.color.public_white));
        btnStart.setTextColor(btnTextColor);
    }

    public void setSubTitleContent(String strContent) {
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(strContent);
    }

    /**
     * The int is passed to setText(int), so it must be a string resource id, not a number to
     * display.
     */
    public void setSubTitleContent(int strContent) {
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(strContent);
    }

    public void setBtnName(String btnName) {
        // VISIBLE here is the View constant inherited through RelativeLayout.
        btnStart.setVisibility(DirectoryButton.VISIBLE);
        btnStart.setText(btnName);
    }

    /**
     * A null listener clears any earlier one on the button.
     */
    public void setBtnOnClickListener(View.OnClickListener listener) {
        btnStart.setOnClickListener(listener);
    }

    public void setSubTitleColor(int color) {
        subTitleTV.setTextColor(color);
    }
}
