/*
 * Creates TextViews with centered text and adds them to a given Toolbar, either centered or
 * right-aligned. Each view is returned so the caller can set its text, color and size.
 */
package com.nortetor.commonres.view.m_tool_bar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import com.nortetor.commonres.utils.DensityUtil;

/**
 * Desc: Toolbar Helper
 * 添加中间的标题
 * 添加右边文本
 */

public class ToolBarHelper {

    public static TextView addCenterText(Context context, Toolbar toolbar) {
        TextView textView = new TextView(context);
        // The layout gravity places the view within the bar, while setGravity on the next line
        // centers the text inside the view.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.CENTER);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        toolbar.addView(textView);
        return textView;
    }

    public static TextView addRightText(Context context, Toolbar toolbar) {
        TextView textView = new TextView(context);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.RIGHT);
        // Converts 20 dp to pixels so the right gap scales with screen density.
        lp.rightMargin = DensityUtil.dp2px(context, 20);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        toolbar.addView(textView);
        return textView;
    }

}
