/*
 * The concrete alert dialog. onCreateView stacks the title, the content and a horizontal row of
 * buttons. On each show the base class first fills in texts and listeners, then setUiBeforShow
 * here sets padding, visibility and the rounded background.
 */
package com.nortetor.agservice.gcs.app.weight.basedialog.dialog.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.utils.CornerUtils;
import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.widget.internal.BaseAlertDialog;

/**
 * 普通提示框: title, content and one to three buttons in a row.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context, false);
    }

    @Override
    public View onCreateView() {
        mLlContainer.addView(mTvTitle);
        mLlContainer.addView(mTvContent);
        // A width of zero with weight 1 splits the row equally among the visible buttons; GONE
        // buttons take no space.
        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnLeft);
        mLlBtns.addView(mTvBtnMiddle);
        mLlBtns.addView(mTvBtnRight);
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        int pad = dp2px(15);
        mTvTitle.setPadding(pad, pad, pad, 0);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvContent.setPadding(pad, pad, pad, pad);
        mTvContent.setGravity(mContentGravity);
        // An mBtnNum of 1 shows only the middle button, 2 shows only left and right, and 3 shows
        // all three.
        mTvBtnLeft.setVisibility(mBtnNum >= 2 ? View.VISIBLE : View.GONE);
        mTvBtnRight.setVisibility(mBtnNum >= 2 ? View.VISIBLE : View.GONE);
        mTvBtnMiddle.setVisibility(mBtnNum != 2 ? View.VISIBLE : View.GONE);
        // mCornerRadius is in dp; the default of 3 becomes 9 px at density 3.
        float r = dp2px(mCornerRadius);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, r));
    }
}
