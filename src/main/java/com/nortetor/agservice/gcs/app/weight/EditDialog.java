/*
 * Builds a titled dialog on top of BaseAlertDialog with one text field and up to three bottom
 * buttons. Settings are made through chained setters that return the dialog itself. onCreateView
 * creates the view tree and divider views once. setUiBeforShow later applies the stored settings
 * to those views, so it relies on onCreateView having run first. Settings left at 0, null or empty
 * keep the EditText's defaults, and getEditContent reads the typed text back trimmed.
 */
package com.nortetor.agservice.gcs.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.util.OSUtil;
import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.utils.CornerUtils;
import com.nortetor.agservice.gcs.app.weight.basedialog.dialog.widget.internal.BaseAlertDialog;

public class EditDialog extends BaseAlertDialog<EditDialog> {

    DigitsKeyListener digitsKeyListener;
    String editContent;
    /**
     * Zero means no input type is applied; any other value is passed to setInputType in
     * setUiBeforShow.
     */
    int inputType;
    /**
     * Values for style(): STYLE_ONE gives a left-aligned title with a divider under it, STYLE_TWO
     * a centered title with that divider hidden.
     */
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;
    /**
     * Zero leaves the field unlimited; any other value becomes a LengthFilter in setUiBeforShow.
     */
    int maxLength;

    EditText editText;

    private int mTitleLineColor = Color.parseColor("#61AEDC");
    /**
     * Divider thickness in dp, converted with dp2px when setUiBeforShow rebuilds the line's layout
     * params.
     */
    private float mTitleLineHeight = 1f;
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private int mStyle = STYLE_ONE;

    /**
     * 标题分隔线
     */
    private View mVLineTitle;
    /**
     * 上下布局中间的线
     */
    private View mVLineHorizontal;
    /**
     * 第一条 竖直的线
     */
    private View mVLineVertical;
    /**
     * 第二条 竖直的线
     */
    private View mVLineVertical2;

    /**
     * Calls super with true, then replaces the inherited title, content and button colors and text
     * sizes; all three button colors are set whether or not those buttons end up visible.
     */
    public EditDialog(Context context) {
        super(context, true);
        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 18;
        mContentTextColor = Color.parseColor("#383838");
        mContentTextSize = 17;

        mLeftBtnTextColor = Color.parseColor("#8a000000");
        mRightBtnTextColor = Color.parseColor("#8a000000");
        mMiddleBtnTextColor = Color.parseColor("#8a000000");
    }

    @Override
    public View onCreateView() {
        //1.限定标题的样式
        mTvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTvTitle.setTextSize(mTitleTextSize);
        mLlContainer.addView(mTvTitle);
        // Added with no size or color yet; setUiBeforShow gives it its height, color and
        // visibility.
        mVLineTitle = new View(mContext);
        mLlContainer.addView(mVLineTitle);

        //2.输入框
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(getContext());
        editText.setBackgroundResource(R.drawable.bg_add_point_et);
        editText.setPadding((int) OSUtil.dpToPixel(10), 0, (int) OSUtil.dpToPixel(10), 0);
        editText.setTextColor(getContext().getResources().getColor(R.color.color_text_edit));
        editText.setTextSize(16);

        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (OSUtil.dpToPixel(40))));
        linearLayout.addView(editText);
        int margin10 = (int) (OSUtil.dpToPixel(10));
        ((LinearLayout.LayoutParams) editText.getLayoutParams()).setMargins(margin10, margin10, margin10, margin10);
        mLlContainer.addView(linearLayout);

        //3.限定两个界面中间的线样式
        mVLineHorizontal = new View(mContext);
        // One pixel high, not dp, so it stays a hairline on every screen density.
        mVLineHorizontal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mLlContainer.addView(mVLineHorizontal);

        //4.限定底部按钮的样式
        mTvBtnLeft.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnLeft);

        mVLineVertical = new View(mContext);
        // -1 is MATCH_PARENT, giving a 1px wide line as tall as the button row.
        mVLineVertical.setLayoutParams(new LinearLayout.LayoutParams(1, -1));
        mLlBtns.addView(mVLineVertical);

        mTvBtnMiddle.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnMiddle);

        mVLineVertical2 = new View(mContext);
        mVLineVertical2.setLayoutParams(new LinearLayout.LayoutParams(1, -1));
        mLlBtns.addView(mVLineVertical2);

        mTvBtnRight.setLayoutParams(new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlBtns.addView(mTvBtnRight);

        mLlContainer.addView(mLlBtns);

        return mLlContainer;
    }

    public EditDialog editContent(String editContent) {
        this.editContent = editContent;
        return this;
    }

    public EditDialog inputType(int type) {
        this.inputType = type;
        return this;
    }

    public EditDialog setKeyListener(DigitsKeyListener listener) {
        this.digitsKeyListener = listener;
        return this;
    }

    public EditDialog maxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /**
     * Reads the live text from the field created in onCreateView with outer whitespace removed, so
     * a field holding only spaces returns an empty string.
     */
    public String getEditContent(){
        return editText.getText().toString().trim();
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
// 1.标题的一些初始设置，background/color/height
        if (mStyle == STYLE_ONE) {
            mTvTitle.setMinHeight(dp2px(38));
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(dp2px(15), dp2px(5), dp2px(0), dp2px(5));
            mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else if (mStyle == STYLE_TWO) {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(dp2px(0), dp2px(15), dp2px(0), dp2px(0));
        }

        // 0 is the unset value here, so an input type of 0 cannot be forced through inputType().
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // Set after the input type, so when both are given the listener's accepted characters are
        // the ones in force.
        if (digitsKeyListener != null) {
            editText.setKeyListener(digitsKeyListener);
        }

        // Null or empty content leaves the field as it is; otherwise the text is set and the
        // cursor moved to its end, e.g. "abc" leaves the cursor at index 3.
        if (!TextUtils.isEmpty(editContent)) {
            editText.setText(editContent);
            editText.setSelection(editText.length());
        }

        if (maxLength != 0) {
            // Replaces the whole filter array, so earlier filters are dropped; e.g. maxLength 6
            // stops input after six characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

//2.限定标题和内容中间的线样式
        mVLineTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(mTitleLineHeight)));
        mVLineTitle.setBackgroundColor(mTitleLineColor);
        // Visible only for STYLE_ONE with the title shown.
        mVLineTitle.setVisibility(mIsTitleShow && (mStyle == STYLE_ONE) ? View.VISIBLE : View.GONE);

//2.限定内容的初始位置 /整个布局高度
        if (mStyle == STYLE_ONE) {
            mTvContent.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            mTvContent.setMinHeight(dp2px(68));
            mTvContent.setGravity(mContentGravity);
        } else if (mStyle == STYLE_TWO) {
            mTvContent.setPadding(dp2px(15), dp2px(7), dp2px(15), dp2px(20));
            mTvContent.setMinHeight(dp2px(56));
            mTvContent.setGravity(Gravity.CENTER);
        }

        //3.限定两个界面中间的线样式
        mVLineHorizontal.setBackgroundColor(mDividerColor);

        //4.限定底部按钮的样式
        mVLineVertical.setBackgroundColor(mDividerColor);
        mVLineVertical2.setBackgroundColor(mDividerColor);
        // One button leaves only the middle one with no dividers; two keep left and right
        // separated by the second divider; any other count shows all three.
        if (mBtnNum == 1) {
            mTvBtnLeft.setVisibility(View.GONE);
            mTvBtnRight.setVisibility(View.GONE);
            mVLineVertical.setVisibility(View.GONE);
            mVLineVertical2.setVisibility(View.GONE);
        } else if (mBtnNum == 2) {
            mTvBtnMiddle.setVisibility(View.GONE);
            mVLineVertical.setVisibility(View.GONE);
        }
        //5.设置整个背景色，四个角度
        float dp5 = dp2px(mCornerRadius);
        mLlContainer.setBackgroundDrawable(CornerUtils.cornerDrawable(mBgColor, dp5));
        mTvBtnLeft.setBackgroundDrawable(CornerUtils.btnSelector(dp5, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackgroundDrawable(CornerUtils.btnSelector(dp5, mBgColor, mBtnPressColor, 1));
        // The middle button gets rounded corners only when it is the sole button; between two
        // others its radius is 0.
        mTvBtnMiddle.setBackgroundDrawable(CornerUtils.btnSelector(mBtnNum == 1 ? dp5 : 0, mBgColor, mBtnPressColor, -1));

    }

    /**
     * Takes STYLE_ONE or STYLE_TWO; any other value skips both style branches in setUiBeforShow.
     */
    public EditDialog style(int style) {
        this.mStyle = style;
        return this;
    }

    public EditDialog titleLineColor(int color) {
        this.mTitleLineColor = color;
        return this;
    }

    public EditDialog titleLineHeight(float height) {
        this.mTitleLineHeight = height;
        return this;
    }

    public EditDialog dividerColor(int color) {
        this.mDividerColor = color;
        return this;
    }
}
