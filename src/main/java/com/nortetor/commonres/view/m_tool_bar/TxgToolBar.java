/*
 * Toolbar with a gradient background, a white back icon and a centered white title, all set up by
 * init from every constructor. A back click runs the listener given to setOnBackClickListener if
 * one is set, and otherwise finishes the hosting Activity. The right-hand text view is created
 * only when setRightText or setRightTextClickListener is first called, and later calls reuse it.
 */
package com.nortetor.commonres.view.m_tool_bar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetor.commonres.R;

public class TxgToolBar extends Toolbar {

    public TextView centerTitleTV; // 中间的标题
    public ImageView rightIv;
    public TextView rightTextTV;


    public TxgToolBar(Context context) {
        super(context);
        init();
    }

    public TxgToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TxgToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setBackgroundResource(R.drawable.public_bg_gradient_toolbar);
        setNavigationIcon(R.mipmap.ic_back_white);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBackClickListener != null) {
                    // Passes null, not the clicked view, and returns so the Activity stays open.
                    onBackClickListener.onClick(null);
                    return;
                }
                // With a non-Activity context and no listener, the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).finish();
                }
            }
        });

        centerTitleTV = ToolBarHelper.addCenterText(getContext(), this);
        centerTitleTV.setTextColor(getResources().getColor(R.color.public_white));
        centerTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

    }


    public void setCenterTitle(final String title) {
        centerTitleTV.setText(title);
    }

    public void setRightTextClickListener(final String text, OnClickListener onClickListener) {
        // Builds the view only on first use, so repeated calls update a single view.
        if (rightTextTV == null) {
            rightTextTV = getRightText();
        }
        rightTextTV.setText(text);
        rightTextTV.setOnClickListener(onClickListener);
    }

    public void setRightText(final String text) {
        if (rightTextTV == null) {
            rightTextTV = getRightText();
        }
        rightTextTV.setText(text);
    }

    /**
     * Each call adds another TextView to the bar and stores it in rightTextTV; the setters call it
     * only while that field is null.
     */
    public TextView getRightText() {
        rightTextTV = ToolBarHelper.addRightText(getContext(), this);
        rightTextTV.setTextColor(getResources().getColor(R.color.public_white));
        rightTextTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return rightTextTV;
    }

    /**
     * Null means the back click finishes the Activity.
     */
    OnClickListener onBackClickListener;

    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }


}
