/*
 * A list-row view that inflates a layout with optional dividers, a title, a subtitle and a
 * selectable text field, and configures them from DirectorySelect XML attributes. Construction
 * inflates and caches the children, then applies attributes when given; empty title or subtitle
 * hide their views, while the select field always receives its text. Afterwards callers set texts
 * from strings or resource ids, attach a click listener to the select field, toggle the enabled
 * state of the three text views and read back the subtitle and select text.
 */
package com.nortetor.commonres.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class DirectorySelect extends RelativeLayout {

    View divideTopV, divideBottomV;
    TextView titleTV;
    TextView subTitleTV;
    TextView selectTV;

    public DirectorySelect(Context context) {
        super(context);

        init();
    }


    /**
     * XML constructors inflate first, then apply attributes; the one-argument form keeps the
     * layout's own defaults.
     */
    public DirectorySelect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
        initAttr(attrs);
    }

    public DirectorySelect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        initAttr(attrs);
    }

    /**
     * The select field is the view with id tv_btn; setOnSelectClickListener and getSubContent both
     * act on it.
     */
    void init() {
        inflate(getContext(), R.layout.public_directory_select, this);
        divideTopV = findViewById(R.id.v_divide_top);
        divideBottomV = findViewById(R.id.v_divide_bottom);

        titleTV = (TextView) findViewById(R.id.tv_title);
        subTitleTV = (TextView) findViewById(R.id.tv_subtitle);
        selectTV = (TextView) findViewById(R.id.tv_btn);
    }

    /**
     * Defaults: dividers hidden in a light grey, select text colored with the public white
     * resource.
     */
    void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DirectorySelect);
        boolean divideTop = typedArray.getBoolean(R.styleable.DirectorySelect_divideTop, false);
        boolean divideBottom = typedArray.getBoolean(R.styleable.DirectorySelect_divideBottom, false);
        int divideColor = typedArray.getColor(R.styleable.DirectorySelect_divideColor, Color.parseColor("#f5f5f5"));

        String title = typedArray.getString(R.styleable.DirectorySelect_title);
        String subTitle = typedArray.getString(R.styleable.DirectorySelect_subTitle);
        // Text shown in the select field; it is read from the subContent attribute.
        String selectContent = typedArray.getString(R.styleable.DirectorySelect_subContent);

        int titleColor = typedArray.getColor(R.styleable.DirectorySelect_titleColor, getResources().getColor(R.color.public_textcolor_common_4a));
        int subTitleColor = typedArray.getColor(R.styleable.DirectorySelect_subTitleColor, getResources().getColor(R.color.public_textcolor_common_66));
        int subContentColor = typedArray.getColor(R.styleable.DirectorySelect_subContentColor, getResources().getColor(R.color.public_white));

        divideTopV.setVisibility(divideTop?View.VISIBLE : View.GONE);
        divideBottomV.setVisibility(divideBottom?View.VISIBLE : View.GONE);
        divideTopV.setBackgroundColor(divideColor);
        divideBottomV.setBackgroundColor(divideColor);

        if(!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        else titleTV.setVisibility(GONE);
        titleTV.setTextColor(titleColor);


        if(!TextUtils.isEmpty(subTitle)) {
            subTitleTV.setText(subTitle);
        }
        else subTitleTV.setVisibility(GONE);
        subTitleTV.setTextColor(subTitleColor);

        // Set even when null, which shows empty text; the select field is never hidden here.
        selectTV.setText(selectContent);
        selectTV.setTextColor(subContentColor);

        // Default true keeps the layout's background; false removes it entirely.
        boolean isSelectType = typedArray.getBoolean(R.styleable.DirectorySelect_isSelectType,true);
        if(!isSelectType)selectTV.setBackground(null);

        // Fake bold is turned on only when the attribute is explicitly false; the default true
        // leaves the paint unchanged.
        boolean isSelectBold = typedArray.getBoolean(R.styleable.DirectorySelect_isSelectBold,true);
        if(!isSelectBold)selectTV.getPaint().setFakeBoldText(true);

        // Both sizes use -1 as "keep the layout size"; other values are applied in sp.
        int subTitleSize = typedArray.getInt(R.styleable.DirectorySelect_subTitleSize,-1);
        if(subTitleSize != -1)subTitleTV.setTextSize(subTitleSize);

        int titleSize = typedArray.getInt(R.styleable.DirectorySelect_titleSize,-1);
        if(titleSize != -1)titleTV.setTextSize(titleSize);
    }

    public void setSubTitleContent(String strContent){
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(strContent);
    }

    /**
     * The int is a string resource id passed to setText(int).
     */
    public void setSubTitleContent(int strContent){
        subTitleTV.setVisibility(VISIBLE);
        subTitleTV.setText(strContent);
    }

    public void setSubTitleColor(int color){
        subTitleTV.setTextColor(color);
    }


    /**
     * Re-shows the select field before setting its text.
     */
    public void setSubContent(String strContent){
        selectTV.setVisibility(VISIBLE);
        selectTV.setText(strContent);
    }

    public void setSubContent(int strContent){
        selectTV.setVisibility(VISIBLE);
        selectTV.setText(strContent);
    }

    public void setTitleContent(String strContent){
        titleTV.setVisibility(VISIBLE);
        titleTV.setText(strContent);
    }

    /**
     * Resource-id variant; also makes a title hidden at inflation visible again.
     */
    public void setTitleContent(int strContent){
        titleTV.setVisibility(VISIBLE);
        titleTV.setText(strContent);
    }

    /**
     * Changes only the enabled state of the three text views; the click listener stays attached.
     */
    public void setDirectorySelectEnable(boolean isEnable){
        titleTV.setEnabled(isEnable);
        selectTV.setEnabled(isEnable);
        subTitleTV.setEnabled(isEnable);
    }


    public void setSubContentColor(int color){
        selectTV.setTextColor(color);
    }

    /**
     * Passing null clears the listener on the select field.
     */
    public void setOnSelectClickListener(@Nullable OnClickListener listener){
        selectTV.setOnClickListener(listener);
    }

    /**
     * Returns the text currently shown, including any set by the attribute at inflation.
     */
    public CharSequence getSubContent(){
        return selectTV.getText();
    }

    public CharSequence getSubTitle(){
        return subTitleTV.getText();
    }
}
