/*
 * Title bar with a back icon. Its title comes from the title attribute of the DeviceTitleLayout
 * styleable. The getters expose the inner views so callers can attach listeners or restyle them,
 * and setTitleText replaces the title later.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.newui.R;

/**
 * @功能： 通用的头部
 */
public class CommonTitleView extends LinearLayout {

    Context mContext;
    TextView tvTitle;
    ImageView ivBack;

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * Inflates the layout with no title, as the attribute constructor does.
     */
    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates with this view as root, so the layout's children are added to this
        // LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_titele_view, this);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        // Reuses DeviceTitleLayout's attributes rather than a styleable of its own.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DeviceTitleLayout);
        String title = array.getString(R.styleable.DeviceTitleLayout_title);
        array.recycle();

        // A missing attribute gives a null title, which setText shows as empty text.
        tvTitle.setText(title);
    }

    public void setTitleText(String s) {
        tvTitle.setText(s);
    }
}
