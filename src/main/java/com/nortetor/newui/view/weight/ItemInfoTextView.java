/*
 * A row with a title, a content text and an optional icon, styled from the ItemInfoView
 * attributes. initAttrs reads the attributes into fields, and setView then inflates the layout and
 * passes each field through its public setter. Those setters skip null or zero values, so anything
 * not given keeps the inflated layout's look.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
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

public class ItemInfoTextView extends LinearLayout {

    private String title;
    private String content;
    private Drawable icon;
    private float textSize;
    private int textColor;

    private TextView titleView;
    private TextView contentView;
    private ImageView iconImg;

    private Context mContext;
    private View view;

    public ItemInfoTextView(Context context) {
        super(context);
        mContext = context;
        setView();
    }

    public ItemInfoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
        setView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInfoView);
        title = typedArray.getString(R.styleable.ItemInfoView_itemTitle);
        content = typedArray.getString(R.styleable.ItemInfoView_itemContent);
        icon = typedArray.getDrawable(R.styleable.ItemInfoView_itemIcon);
        // These defaults apply only when attributes are read. With the one-argument constructor,
        // textColor and textSize stay 0, so setView leaves the layout's own color and size.
        textColor = typedArray.getColor(R.styleable.ItemInfoView_itemColor,getResources().getColor(R.color.white));
        // getDimension returns pixels, which is why setTextSize applies the value with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(R.styleable.ItemInfoView_itemSize,getResources().getDimension(R.dimen.as_dp_13));
        typedArray.recycle();

    }

    private void setView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.info_item_common, this);
        titleView = (TextView) view.findViewById(R.id.info_item_title);
        contentView = (TextView) view.findViewById(R.id.info_item_content);
        iconImg = (ImageView) view.findViewById(R.id.info_item_icon);

        setTitle(title);
        setContent(content);
        setIcon(icon);
        setTextSize(textSize);
        setTextColor(textColor);
    }

    public final void setTitle(String title){
        if (title != null) {
            titleView.setText(title);
        }
    }

    public final void setContent(String content){
        if (content != null) {
            contentView.setText(content);
        }
    }

    /**
     * A null icon leaves the image view as it is, so once an icon is set it cannot be cleared
     * through this method.
     */
    public void setIcon(Drawable icon){
        if (icon != null){
            iconImg.setVisibility(VISIBLE);
            iconImg.setImageDrawable(icon);
        }
    }

    /**
     * The size is in pixels and is applied to both texts; 0 is skipped.
     */
    public void setTextSize(float size){
        if (size != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTextColor(int color){
        // Because 0 is skipped, fully transparent (Color.TRANSPARENT, which is 0) cannot be set
        // through this method.
        if (color != 0){
            titleView.setTextColor(color);
            contentView.setTextColor(color);
        }
    }

}
