/*
 * Device-screen title bar with a title text and a back icon. Clicks on the icon go to a
 * ClickCallback set through setBackCallback. The attribute constructor reads the title from
 * DeviceTitleLayout's title attribute before inflation so setView can display it.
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
import com.nortetor.newui.view.callback.ClickCallback;

/**
 * @功能： 设备界面统一的标题头部
 */
public class DeviceTitleView extends LinearLayout {

    private Context mContext;
    private View view;
    private TextView titleView;
    ImageView back;
    private String title;

    private ClickCallback backCallback;

    /**
     * Inflates the layout with no title.
     */
    public DeviceTitleView(Context context) {
        super(context);
        mContext = context;
        setView();
    }

    public DeviceTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Must run before setView, which shows the title stored here.
        initAttrs(context, attrs);
        setView();
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceTitleLayout);
        title = ta.getString(R.styleable.DeviceTitleLayout_title);
        ta.recycle();
    }

    private void setView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.device_title_layout, this);
        titleView = (TextView) view.findViewById(R.id.title);
        back = (ImageView) view.findViewById(R.id.device_title_back);
        // With no attribute the title is null and the text shows empty.
        titleView.setText(title);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, so the callback can be set or replaced at any time.
                if (backCallback != null) {
                    // Passes the back icon's view id, not a position or status.
                    backCallback.onClick(v.getId());
                }
            }
        });
    }


    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setBackCallback(ClickCallback callback){
        this.backCallback = callback;
    }
}
