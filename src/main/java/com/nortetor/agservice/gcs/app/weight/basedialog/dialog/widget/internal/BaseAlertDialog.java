/*
 * Holds every view and display setting for an alert dialog, with chainable setters that return the
 * subclass type through self. The constructor builds all the views, so setters and the subclass's
 * onCreateView can use them at any time. onCreate installs the subclass layout, and show copies
 * the stored fields into the views. A setting changed after show therefore reaches the screen only
 * at the next show.
 */
package com.nortetor.agservice.gcs.app.weight.basedialog.dialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.listener.OnBtnClickL;

/**
 * 提示对话框基类: a title, a content text and up to three buttons (left, middle, right). The
 * subclass lays the views out in onCreateView; setUiBeforShow applies texts, colours and the
 * click listeners when the dialog is shown.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
    protected Context mContext;
    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected LinearLayout mLlBtns;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    protected TextView mTvBtnMiddle;

    protected String mTitle;
    protected int mTitleTextColor = Color.BLACK;
    /**
     * Text sizes are in sp; setUiBeforShow applies them with COMPLEX_UNIT_SP.
     */
    protected float mTitleTextSize = 16;
    protected boolean mIsTitleShow = true;
    protected String mContent;
    protected int mContentGravity = Gravity.CENTER_VERTICAL;
    protected int mContentTextColor = Color.DKGRAY;
    protected float mContentTextSize = 15;
    /**
     * The default is two buttons, which NormalDialog shows as left Cancel and right OK.
     */
    protected int mBtnNum = 2;
    protected String mBtnLeftText = "Cancel";
    protected String mBtnRightText = "OK";
    protected String mBtnMiddleText = "OK";
    protected int mLeftBtnTextColor = Color.BLACK;
    protected int mRightBtnTextColor = Color.BLACK;
    protected int mMiddleBtnTextColor = Color.BLACK;
    /**
     * In dp; the subclass converts it with dp2px.
     */
    protected float mCornerRadius = 3;
    protected int mBgColor = Color.WHITE;
    protected int mBtnPressColor = Color.parseColor("#E3E3E3");
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;

    public BaseAlertDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mLlContainer = new LinearLayout(context);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(context);
        mTvContent = new TextView(context);
        mLlBtns = new LinearLayout(context);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        mTvBtnLeft = button(context);
        mTvBtnRight = button(context);
        mTvBtnMiddle = button(context);
    }

    private static TextView button(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public abstract View onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so the layout is already in the window when the
        // fields are written into the views.
        super.show();
        setUiBeforShow();
    }

    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mTvBtnLeft.setText(mBtnLeftText);
        mTvBtnRight.setText(mBtnRightText);
        mTvBtnMiddle.setText(mBtnMiddleText);
        mTvBtnLeft.setTextColor(mLeftBtnTextColor);
        mTvBtnRight.setTextColor(mRightBtnTextColor);
        mTvBtnMiddle.setTextColor(mMiddleBtnTextColor);
        mTvBtnLeft.setOnClickListener(click(mOnBtnLeftClickL));
        mTvBtnRight.setOnClickListener(click(mOnBtnRightClickL));
        mTvBtnMiddle.setOnClickListener(click(mOnBtnMiddleClickL));
    }

    /** Without a listener a button closes the dialog. */
    private View.OnClickListener click(final OnBtnClickL l) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onBtnClick();
                } else {
                    dismiss();
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T title(String title) {
        mTitle = title;
        return self();
    }

    public T titleTextColor(int color) {
        mTitleTextColor = color;
        return self();
    }

    public T titleTextSize(float size) {
        mTitleTextSize = size;
        return self();
    }

    public T isTitleShow(boolean show) {
        mIsTitleShow = show;
        return self();
    }

    public T content(String content) {
        mContent = content;
        return self();
    }

    /** 1 to 3 buttons */
    public T btnNum(int num) {
        // Counts out of range are clamped: 0 becomes 1 and 5 becomes 3.
        mBtnNum = Math.max(1, Math.min(3, num));
        return self();
    }

    /**
     * Texts in button order: one button is the middle one; two are left and right; three are
     * left, right, middle.
     */
    public T btnText(String... texts) {
        if (texts.length == 1) {
            mBtnMiddleText = texts[0];
        } else if (texts.length >= 2) {
            mBtnLeftText = texts[0];
            mBtnRightText = texts[1];
            if (texts.length == 3) {
                mBtnMiddleText = texts[2];
            }
        }
        return self();
    }

    /** Listeners in the order of btnText. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Counts work as in btnText: none change nothing, and four or more set only left and
        // right. Listeners are attached in setUiBeforShow, so listeners set after show take effect
        // at the next show.
        if (listeners.length == 1) {
            mOnBtnMiddleClickL = listeners[0];
        } else if (listeners.length >= 2) {
            mOnBtnLeftClickL = listeners[0];
            mOnBtnRightClickL = listeners[1];
            if (listeners.length == 3) {
                mOnBtnMiddleClickL = listeners[2];
            }
        }
    }

    protected int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 45 dp at density 2.75 is 123.75, which gives
        // 124.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
