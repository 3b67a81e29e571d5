/*
 * Labelled progress bar with a name, a status text, a numeric value and an exit icon whose clicks
 * go to an ExitCallback. The itemName and progress attributes are read before inflation and
 * applied through setInfo and setProgress, the same methods callers use later. The exit listener
 * looks up the callback at click time, so it can be set after construction.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortetor.newui.R;

/**
 * @功能： 设备自定义的进度条
 */
public class DeviceProgressBarView extends LinearLayout {

    private Context mContext;
    private View view;
    private TextView nameView;
    private TextView statusView;
    private ProgressBar progressBar;
    private TextView valueView;
    private String name;
    private int progress;
    private ImageView exitView;
    private ExitCallback exitCallBack;

    public DeviceProgressBarView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DeviceProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeviceProgressBarView);
        name = ta.getString(R.styleable.DeviceProgressBarView_itemName);
        // Defaults to 0 when the attribute is absent.
        progress = ta.getInt(R.styleable.DeviceProgressBarView_progress, 0);
        ta.recycle();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_device_progressbar, this);
        nameView = (TextView) view.findViewById(R.id.device_progressbar_name);
        statusView = (TextView) view.findViewById(R.id.device_progressbar_status);
        progressBar = (ProgressBar) view.findViewById(R.id.device_progressbar_pro);
        valueView = (TextView) view.findViewById(R.id.device_progressbar_value);
        exitView = (ImageView) view.findViewById(R.id.device_progressbar_exit);

        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, so a click before setExitCallbackListener is ignored.
                if (exitCallBack != null){
                    exitCallBack.exit();
                }
            }
        });

        // A null name hides the name view. A null status keeps the layout's own status text.
        setInfo(name, null);
        setProgress(progress);
    }

    public void setInfo(String name, String status){
        // -1 marks "no color", so the name keeps its current color.
        setInfo(name, status, -1);
    }
    /**
     * Only the name view is recolored. Because -1 is the marker, the ARGB value -1 (opaque white,
     * 0xFFFFFFFF) is never applied here.
     */
    public void setInfo(String name, String status, int color){
        if (name != null){
            nameView.setText(name);
            nameView.setVisibility(VISIBLE);
        } else {
            nameView.setVisibility(GONE);
        }
        if (status != null){
            statusView.setText(status);
        }
        if (color != -1){
            nameView.setTextColor(color);
        }
    }

    public void setProgress(int progress){
        // The text shows the raw argument, while ProgressBar keeps its progress within its range.
        // For example, 150 with max 100 shows a full bar and the text 150.
        progressBar.setProgress(progress);
        valueView.setText(progress + "");
    }

    public void setExitViewVisibility(boolean visibility) {
        exitView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Changes only the bar's scale. With max 200 and progress 100 the bar is half full and the
     * text still reads 100.
     */
    public void setMax(int max){
        progressBar.setMax(max);
    }

    public void setExitCallbackListener(ExitCallback callback) {
        exitCallBack = callback;
    }

    /**
     * Notified when the exit icon is clicked.
     */
    public interface ExitCallback{
        void exit();
    }
}
