/*
 * Gives a TxgToolBar one common look: a centered title, an optional right text with a click
 * listener, a gray background, a back arrow and dark text colors. The shorter overloads fill in an
 * empty right text and a null listener, and all of them end in the four-argument version.
 */
package com.nortetor.agservice.services.app.utils;

import android.view.View;

import com.nortetor.agservice.services.R;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;

public class ToolbarUtil {
    /**
     * Holds whichever toolbar was set up last, since every overload overwrites it.
     */
    public static TxgToolBar mToolBar;

    /**
     * 基类 默认toolbar
     *
     * @param toolBar
     * @param title
     */
    public static void initToolbar(TxgToolBar toolBar, String title) {
        mToolBar = toolBar;
        initToolbar(mToolBar, title, "");
    }

    /**
     * 基类 默认toolbar
     *
     * @param toolBar
     * @param title
     */
    public static void initToolbar(TxgToolBar toolBar, String title, String txt) {
        mToolBar = toolBar;
        initToolbar(mToolBar, title, txt, null);
    }

    /**
     * 基类 默认toolbar
     *
     * @param toolBar
     * @param title
     */
    public static void initToolbar(TxgToolBar toolBar, String title, String rightTxt, View.OnClickListener onClickListener) {
        mToolBar = toolBar;
        toolBar.setCenterTitle(title);
        toolBar.setRightTextClickListener(rightTxt, onClickListener);
        toolBar.setBackgroundResource(R.drawable.public_bg_gray_toolbar);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        // Both the title and right text views get the same color resource, read through
        // AppContext.
        toolBar.centerTitleTV.setTextColor(AppContext.getResInteger(R.color.public_black_33));
        toolBar.rightTextTV.setTextColor(AppContext.getResInteger(R.color.public_black_33));
    }
}
