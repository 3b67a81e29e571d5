/*
 * Two-button toggle between device info (status 0) and debug system (status 1). Each change swaps
 * the checked and unchecked backgrounds and text colors, then reports the new status through a
 * ClickCallback. status starts at -1, so neither button looks checked until a click or setStatus.
 * Clicking the button already selected does nothing, while setStatus restyles and notifies even
 * for the current status.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nortetor.newui.R;
import com.nortetor.newui.view.callback.ClickCallback;

/**
 * @功能： 设备信息与调试系统的切换按钮
 */
public class DeviceButtonLayout extends LinearLayout {

    private final Context mContext;
    private Button deviceInfoBtn;
    private Button debugSystemBtn;
    /**
     * -1 means no selection. initView leaves the styles alone for any value other than 0 or 1.
     */
    private int status = -1;
    private ClickCallback clickCallback;

    public DeviceButtonLayout(Context context) {
        super(context);
        this.mContext = context;
        setView();
    }

    public DeviceButtonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setView();
    }

    /**
     * Builds no child views. Only the other two constructors create the buttons, which initView
     * and setStatus use.
     */
    public DeviceButtonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    private void setView(){
        // Inflated with no parent and attached by addView at the end, so the layout root's own
        // layout_ params are not applied against this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_button_layout, null);
        deviceInfoBtn = (Button) view.findViewById(R.id.device_info_btn);
        debugSystemBtn = (Button) view.findViewById(R.id.debug_system_btn);
        deviceInfoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps a repeat click on the selected button from restyling and notifying again.
                if (status == 0){
                    return;
                }
                status = 0;
                initView();

                // Runs after initView, so the callback sees the buttons already restyled.
                if (clickCallback != null){
                    clickCallback.onClick(status);
                }
            }
        });
        debugSystemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(status== 1){
                    return;
                }

                status = 1;
                initView();

                if (clickCallback != null){
                    clickCallback.onClick(status);
                }
            }
        });

        // Added only after both listeners are set.
        addView(view);
    }

    private void initView(){
        switch (status){
            case 0:
                deviceInfoBtn.setBackgroundResource(R.drawable.device_button_background_checked);
                deviceInfoBtn.setTextColor(getResources().getColor(R.color.black));
                debugSystemBtn.setBackgroundResource(R.drawable.device_button_background_unchecked);
                debugSystemBtn.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                deviceInfoBtn.setBackgroundResource(R.drawable.device_button_background_unchecked);
                deviceInfoBtn.setTextColor(getResources().getColor(R.color.white));
                debugSystemBtn.setBackgroundResource(R.drawable.device_button_background_checked);
                debugSystemBtn.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    public void setCallback(ClickCallback callback){
        this.clickCallback = callback;
    }

    /**
     * Skips the same-status check that clicks make, so calling it with the current status still
     * fires the callback. Any value is stored, but only 0 and 1 change the styles.
     */
    public void setStatus(int status){
        this.status = status;
        initView();

        if (clickCallback != null){
            clickCallback.onClick(status);
        }
    }
}
